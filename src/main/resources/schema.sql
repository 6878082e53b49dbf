-- Tables the service reads and writes: stored settings and tokens (Konfig) and long resources
-- holding KSeF certificates with their owner links.
create table if not exists Konfig (
    Sekcja varchar(100) not null,
    Pozycja varchar(100) not null,
    Indeks int not null default 0,
    Wartosc text,
    primary key (Sekcja, Pozycja, Indeks)
);
create table if not exists DlugiZasob (
    ZasobId int primary key,
    Sciezka varchar(255),
    Opcje varchar(255),
    Zastosowanie varchar(20) not null,
    TypDanych varchar(20) not null,
    Aktywny int not null default 1
);
create table if not exists DlugiZasobCzesc (
    ZasobId int not null references DlugiZasob(ZasobId),
    Numer int not null,
    Tresc text,
    primary key (ZasobId, Numer)
);
create table if not exists UzDlugiZasob (ZasobId int not null references DlugiZasob(ZasobId), UzId int not null, Znaczenie int not null);
create table if not exists KontrDlugiZasob (ZasobId int not null references DlugiZasob(ZasobId), KontrId int not null, Znaczenie int not null);
create table if not exists StanowiskoDlugiZasob (ZasobId int not null references DlugiZasob(ZasobId), Znaczenie int not null, CzyGlobalny int not null, Stanowisko varchar(50) not null default '');
