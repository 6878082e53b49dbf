/*
 * Builds the invoice list of a send request: each item holds the caller's "id" and the FA invoice
 * as XML text in "faktura", which is read into a Faktura.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

import pl.com.galnolix.pcksef.shared.client.fa.schema.Faktura;
import pl.com.galnolix.pcksef.shared.client.request.RequestMessageSendInvoices.Invoice;

public class InvoiceListFactory implements JsonDeserializer<ArrayList> {
    @Override
    public ArrayList deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        ArrayList<Invoice> invoices = new ArrayList<>();
        try {
            JAXBContext jaxb = JAXBContext.newInstance(Faktura.class);
            for (JsonElement item : json.getAsJsonArray()) {
                JsonObject obj = item.getAsJsonObject();
                String xml = obj.get("faktura").getAsString();
                Faktura faktura = (Faktura) jaxb.createUnmarshaller().unmarshal(new StringReader(xml));
                invoices.add(new Invoice(obj.has("id") ? obj.get("id").getAsString() : "", faktura));
            }
        } catch (JAXBException e) {
            throw new JsonParseException(e);
        }
        return invoices;
    }
}
