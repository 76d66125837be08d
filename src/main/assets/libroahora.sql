-- Builds libroahora.db, the Bible dictionary the app ships and copies at its first start.
--   cd src/main/assets && rm -f libroahora.db && sqlite3 libroahora.db < libroahora.sql
-- diccionario: _id, nombre (the word without accents), acentos (the word as written), definicion

CREATE TABLE diccionario (_id INTEGER PRIMARY KEY, nombre TEXT NOT NULL, acentos TEXT NOT NULL, definicion TEXT NOT NULL);

INSERT INTO diccionario (nombre, acentos, definicion) VALUES
 ('Abraham','Abraham','Patriarca del pueblo hebreo, padre de Isaac; llamado por Dios a salir de Ur de los caldeos.'),
 ('Arca','Arca','Embarcación que Noé construyó para salvarse del diluvio; también el cofre sagrado del pacto.'),
 ('Belen','Belén','Ciudad de Judá, cuna del rey David y lugar donde nació Jesús.'),
 ('Caridad','Caridad','Amor a Dios y al prójimo; la mayor de las tres virtudes según 1 Corintios 13.'),
 ('Efod','Efod','Vestidura sacerdotal sin mangas que usaba el sumo sacerdote.'),
 ('Galilea','Galilea','Región del norte de Palestina donde Jesús enseñó la mayor parte de su ministerio.'),
 ('Jehova','Jehová','Nombre propio de Dios en el Antiguo Testamento.'),
 ('Mana','Maná','Alimento que Dios dio a Israel en el desierto durante cuarenta años.'),
 ('Nicodemo','Nicodemo','Fariseo, príncipe de los judíos, que visitó a Jesús de noche.'),
 ('Pentecostes','Pentecostés','Fiesta judía cincuenta días después de la Pascua; en ella descendió el Espíritu Santo.'),
 ('Sabado','Sábado','Séptimo día de la semana, de reposo para Israel.'),
 ('Sion','Sión','Monte de Jerusalén; por extensión, la ciudad de Dios y su pueblo.');
