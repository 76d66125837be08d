-- Builds librohoy.db, the Bible database the app ships and copies at its first start.
--   cd src/main/assets && rm -f librohoy.db && sqlite3 librohoy.db < librohoy.sql
-- Text: Reina-Valera 1909 (public domain), a few chapters only.
--
-- libros_arte  : _id (1..66, canonical order), name, chapter_count, divider
--                divider = index of the book's group in the theme colour arrays (0..9):
--                0 ley, 1 historia, 2 poesia, 3 profetas mayores, 4 profetas menores,
--                5 evangelios, 6 hechos, 7 cartas de Pablo, 8 cartas generales, 9 profecia
-- list_arte    : _id (= divider), name of the group
-- versos_arte  : _id, id_book, chapter, verse, text_verse, text_note ('' = none),
--                color ('' = none), favorite (0/1)
-- audio_arte   : _id, id_book, chapter, url (one row per chapter of every book)

CREATE TABLE libros_arte (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, chapter_count INTEGER NOT NULL, divider INTEGER NOT NULL);
CREATE TABLE list_arte (_id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE versos_arte (_id INTEGER PRIMARY KEY, id_book INTEGER NOT NULL, chapter INTEGER NOT NULL, verse INTEGER NOT NULL,
  text_verse TEXT NOT NULL, text_note TEXT NOT NULL DEFAULT '', color TEXT NOT NULL DEFAULT '', favorite INTEGER NOT NULL DEFAULT 0);
CREATE TABLE audio_arte (_id INTEGER PRIMARY KEY, id_book INTEGER NOT NULL, chapter INTEGER NOT NULL, url TEXT NOT NULL);
CREATE INDEX versos_book_chapter ON versos_arte (id_book, chapter);

INSERT INTO list_arte VALUES (0,'Ley'),(1,'Historia'),(2,'Poesía'),(3,'Profetas mayores'),(4,'Profetas menores'),
 (5,'Evangelios'),(6,'Hechos'),(7,'Cartas de Pablo'),(8,'Cartas generales'),(9,'Profecía');

INSERT INTO libros_arte VALUES
 (1,'Génesis',50,0),(2,'Éxodo',40,0),(3,'Levítico',27,0),(4,'Números',36,0),(5,'Deuteronomio',34,0),
 (6,'Josué',24,1),(7,'Jueces',21,1),(8,'Rut',4,1),(9,'1 Samuel',31,1),(10,'2 Samuel',24,1),(11,'1 Reyes',22,1),
 (12,'2 Reyes',25,1),(13,'1 Crónicas',29,1),(14,'2 Crónicas',36,1),(15,'Esdras',10,1),(16,'Nehemías',13,1),(17,'Ester',10,1),
 (18,'Job',42,2),(19,'Salmos',150,2),(20,'Proverbios',31,2),(21,'Eclesiastés',12,2),(22,'Cantares',8,2),
 (23,'Isaías',66,3),(24,'Jeremías',52,3),(25,'Lamentaciones',5,3),(26,'Ezequiel',48,3),(27,'Daniel',12,3),
 (28,'Oseas',14,4),(29,'Joel',3,4),(30,'Amós',9,4),(31,'Abdías',1,4),(32,'Jonás',4,4),(33,'Miqueas',7,4),(34,'Nahúm',3,4),
 (35,'Habacuc',3,4),(36,'Sofonías',3,4),(37,'Hageo',2,4),(38,'Zacarías',14,4),(39,'Malaquías',4,4),
 (40,'Mateo',28,5),(41,'Marcos',16,5),(42,'Lucas',24,5),(43,'Juan',21,5),(44,'Hechos',28,6),
 (45,'Romanos',16,7),(46,'1 Corintios',16,7),(47,'2 Corintios',13,7),(48,'Gálatas',6,7),(49,'Efesios',6,7),(50,'Filipenses',4,7),
 (51,'Colosenses',4,7),(52,'1 Tesalonicenses',5,7),(53,'2 Tesalonicenses',3,7),(54,'1 Timoteo',6,7),(55,'2 Timoteo',4,7),
 (56,'Tito',3,7),(57,'Filemón',1,7),(58,'Hebreos',13,8),(59,'Santiago',5,8),(60,'1 Pedro',5,8),(61,'2 Pedro',3,8),
 (62,'1 Juan',5,8),(63,'2 Juan',1,8),(64,'3 Juan',1,8),(65,'Judas',1,8),(66,'Apocalipsis',22,9);

-- one audio row per chapter: https://audios.example/audio/<bookId>/<chapter>.mp3
WITH RECURSIVE n(c) AS (SELECT 1 UNION ALL SELECT c + 1 FROM n WHERE c < 150)
INSERT INTO audio_arte (id_book, chapter, url)
 SELECT _id, c, 'https://audios.example/audio/' || _id || '/' || c || '.mp3'
 FROM libros_arte JOIN n ON c <= chapter_count ORDER BY _id, c;

INSERT INTO versos_arte (id_book, chapter, verse, text_verse) VALUES
 (1,1,1,'EN el principio crió Dios los cielos y la tierra.'),
 (1,1,2,'Y la tierra estaba desordenada y vacía, y las tinieblas estaban sobre la haz del abismo, y el Espíritu de Dios se movía sobre la haz de las aguas.'),
 (1,1,3,'Y dijo Dios: Sea la luz: y fué la luz.'),
 (1,1,4,'Y vió Dios que la luz era buena: y apartó Dios la luz de las tinieblas.'),
 (1,1,5,'Y llamó Dios á la luz Día, y á las tinieblas llamó Noche: y fué la tarde y la mañana un día.'),
 (1,1,6,'Y dijo Dios: Haya expansión en medio de las aguas, y separe las aguas de las aguas.'),
 (1,1,7,'E hizo Dios la expansión, y apartó las aguas que estaban debajo de la expansión, de las aguas que estaban sobre la expansión: y fué así.'),
 (1,1,8,'Y llamó Dios á la expansión Cielos: y fué la tarde y la mañana el día segundo.'),
 (1,1,9,'Y dijo Dios: Júntense las aguas que están debajo de los cielos en un lugar, y descúbrase la seca: y fué así.'),
 (1,1,10,'Y llamó Dios á la seca Tierra, y á la reunión de las aguas llamó Mares: y vió Dios que era bueno.'),
 (1,1,11,'Y dijo Dios: Produzca la tierra hierba verde, hierba que dé simiente; árbol de fruto que dé fruto según su género, que su simiente esté en él, sobre la tierra: y fué así.'),
 (1,1,12,'Y produjo la tierra hierba verde, hierba que da simiente según su naturaleza, y árbol que da fruto, cuya simiente está en él, según su género: y vió Dios que era bueno.'),
 (1,1,13,'Y fué la tarde y la mañana el día tercero.'),
 (1,1,14,'Y dijo Dios: Sean lumbreras en la expansión de los cielos para apartar el día y la noche: y sean por señales, y para las estaciones, y para días y años;'),
 (1,1,15,'Y sean por lumbreras en la expansión de los cielos para alumbrar sobre la tierra: y fué así.'),
 (1,1,16,'E hizo Dios las dos grandes lumbreras; la lumbrera mayor para que señorease en el día, y la lumbrera menor para que señorease en la noche: hizo también las estrellas.'),
 (1,1,17,'Y púsolas Dios en la expansión de los cielos, para alumbrar sobre la tierra,'),
 (1,1,18,'Y para señorear en el día y en la noche, y para apartar la luz y las tinieblas: y vió Dios que era bueno.'),
 (1,1,19,'Y fué la tarde y la mañana el día cuarto.'),
 (1,1,20,'Y dijo Dios: Produzcan las aguas reptil de ánima viviente, y aves que vuelen sobre la tierra, en la abierta expansión de los cielos.'),
 (1,1,21,'Y crió Dios las grandes ballenas, y toda cosa viva que anda arrastrando, que las aguas produjeron según su género, y toda ave alada según su especie: y vió Dios que era bueno.'),
 (1,1,22,'Y Dios los bendijo diciendo: Fructificad y multiplicad, y henchid las aguas en los mares, y las aves se multipliquen en la tierra.'),
 (1,1,23,'Y fué la tarde y la mañana el día quinto.'),
 (1,1,24,'Y dijo Dios: Produzca la tierra seres vivientes según su género, bestias y serpientes y animales de la tierra según su especie: y fué así.'),
 (1,1,25,'E hizo Dios animales de la tierra según su género, y ganado según su género, y todo animal que anda arrastrando sobre la tierra según su especie: y vió Dios que era bueno.'),
 (1,1,26,'Y dijo Dios: Hagamos al hombre á nuestra imagen, conforme á nuestra semejanza; y señoree en los peces de la mar, y en las aves de los cielos, y en las bestias, y en toda la tierra, y en todo animal que anda arrastrando sobre la tierra.'),
 (1,1,27,'Y crió Dios al hombre á su imagen, á imagen de Dios lo crió; varón y hembra los crió.'),
 (1,1,28,'Y bendíjolos Dios; y díjoles Dios: Fructificad y multiplicad, y henchid la tierra, y sojuzgadla, y señoread en los peces de la mar, y en las aves de los cielos, y en todas las bestias que se mueven sobre la tierra.'),
 (1,1,29,'Y dijo Dios: He aquí que os he dado toda hierba que da simiente, que está sobre la haz de toda la tierra; y todo árbol en que hay fruto de árbol que da simiente, seros ha para comer.'),
 (1,1,30,'Y á toda bestia de la tierra, y á todas las aves de los cielos, y á todo lo que se mueve sobre la tierra, en que hay vida, toda hierba verde les será para comer: y fué así.'),
 (1,1,31,'Y vió Dios todo lo que había hecho, y he aquí que era bueno en gran manera. Y fué la tarde y la mañana el día sexto.'),
 (19,1,1,'BIENAVENTURADO el varón que no anduvo en consejo de malos, Ni estuvo en camino de pecadores, Ni en silla de escarnecedores se ha sentado;'),
 (19,1,2,'Antes en la ley de Jehová está su delicia, Y en su ley medita de día y de noche.'),
 (19,1,3,'Y será como el árbol plantado junto á arroyos de aguas, Que da su fruto en su tiempo, Y su hoja no cae; Y todo lo que hace, prosperará.'),
 (19,1,4,'No así los malos: Sino como el tamo que arrebata el viento.'),
 (19,1,5,'Por tanto no se levantarán los malos en el juicio, Ni los pecadores en la congregación de los justos.'),
 (19,1,6,'Porque Jehová conoce el camino de los justos; Mas la senda de los malos perecerá.'),
 (19,23,1,'JEHOVA es mi pastor; nada me faltará.'),
 (19,23,2,'En lugares de delicados pastos me hará yacer: Junto á aguas de reposo me pastoreará.'),
 (19,23,3,'Confortará mi alma; Guiaráme por sendas de justicia por amor de su nombre.'),
 (19,23,4,'Aunque ande en valle de sombra de muerte, No temeré mal alguno; porque tú estarás conmigo: Tu vara y tu cayado me infundirán aliento.'),
 (19,23,5,'Aderezarás mesa delante de mí, en presencia de mis angustiadores: Ungiste mi cabeza con aceite: mi copa está rebosando.'),
 (19,23,6,'Ciertamente el bien y la misericordia me seguirán todos los días de mi vida: Y en la casa de Jehová moraré por largos días.'),
 (43,3,1,'Y HABIA un hombre de los Fariseos que se llamaba Nicodemo, príncipe de los Judíos.'),
 (43,3,2,'Este vino á Jesús de noche, y díjole: Rabbí, sabemos que has venido de Dios por maestro; porque nadie puede hacer estas señales que tú haces, si no fuere Dios con él.'),
 (43,3,3,'Respondió Jesús, y díjole: De cierto, de cierto te digo, que el que no naciere otra vez, no puede ver el reino de Dios.'),
 (43,3,4,'Dícele Nicodemo: ¿Cómo puede el hombre nacer siendo viejo? ¿puede entrar otra vez en el vientre de su madre, y nacer?'),
 (43,3,5,'Respondió Jesús: De cierto, de cierto te digo, que el que no naciere de agua y del Espíritu, no puede entrar en el reino de Dios.'),
 (43,3,6,'Lo que es nacido de la carne, carne es; y lo que es nacido del Espíritu, espíritu es.'),
 (43,3,7,'No te maravilles de que te dije: Os es necesario nacer otra vez.'),
 (43,3,8,'El viento de donde quiere sopla, y oyes su sonido; mas ni sabes de dónde viene, ni á dónde vaya: así es todo aquel que es nacido del Espíritu.'),
 (43,3,9,'Respondió Nicodemo, y díjole: ¿Cómo puede esto hacerse?'),
 (43,3,10,'Respondió Jesús, y díjole: ¿Tú eres el maestro de Israel, y no sabes esto?'),
 (43,3,11,'De cierto, de cierto te digo, que lo que sabemos hablamos, y lo que hemos visto, testificamos; y no recibís nuestro testimonio.'),
 (43,3,12,'Si os he dicho cosas terrenas, y no creéis, ¿cómo creeréis si os dijere las celestiales?'),
 (43,3,13,'Y nadie subió al cielo, sino el que descendió del cielo, el Hijo del hombre, que está en el cielo.'),
 (43,3,14,'Y como Moisés levantó la serpiente en el desierto, así es necesario que el Hijo del hombre sea levantado;'),
 (43,3,15,'Para que todo aquel que en él creyere, no se pierda, sino que tenga vida eterna.'),
 (43,3,16,'Porque de tal manera amó Dios al mundo, que ha dado á su Hijo unigénito, para que todo aquel que en él cree, no se pierda, mas tenga vida eterna.'),
 (43,3,17,'Porque no envió Dios á su Hijo al mundo, para que condene al mundo, mas para que el mundo sea salvo por él.'),
 (43,3,18,'El que en él cree, no es condenado; mas el que no cree, ya es condenado, porque no creyó en el nombre del unigénito Hijo de Dios.'),
 (43,3,19,'Y esta es la condenación: porque la luz vino al mundo, y los hombres amaron más las tinieblas que la luz; porque sus obras eran malas.'),
 (43,3,20,'Porque todo aquel que hace lo malo, aborrece la luz y no viene á la luz, porque sus obras no sean redargüidas.'),
 (43,3,21,'Mas el que obra verdad, viene á la luz, para que sus obras sean manifestadas que son hechas en Dios.'),
 (43,3,22,'Pasado esto, vino Jesús con sus discípulos á la tierra de Judea; y estaba allí con ellos, y bautizaba.'),
 (43,3,23,'Y bautizaba también Juan en Enón junto á Salim, porque había allí muchas aguas; y venían, y eran bautizados.'),
 (43,3,24,'Porque Juan, no había sido aún puesto en la carcel.'),
 (43,3,25,'Y hubo cuestión entre los discípulos de Juan y los Judíos acerca de la purificación.'),
 (43,3,26,'Y vinieron á Juan, y dijéronle: Rabbí, el que estaba contigo de la otra parte del Jordán, del cual tú diste testimonio, he aquí bautiza, y todos vienen á él.'),
 (43,3,27,'Respondió Juan, y dijo: No puede el hombre recibir algo, si no le fuere dado del cielo.'),
 (43,3,28,'Vosotros mismos me sois testigos que dije: Yo no soy el Cristo, sino que soy enviado delante de él.'),
 (43,3,29,'El que tiene la esposa, es el esposo; mas el amigo del esposo, que está en pie y le oye, se goza grandemente de la voz del esposo; así pues, este mi gozo es cumplido.'),
 (43,3,30,'A él conviene crecer, mas á mí menguar.'),
 (43,3,31,'El que de arriba viene, sobre todos es: el que es de la tierra, terreno es, y cosas terrenas habla: el que viene del cielo, sobre todos es.'),
 (43,3,32,'Y lo que vió y oyó, esto testifica: y nadie recibe su testimonio.'),
 (43,3,33,'El que recibe su testimonio, éste signó que Dios es verdadero.'),
 (43,3,34,'Porque el que Dios envió, las palabras de Dios habla: porque no da Dios el Espíritu por medida.'),
 (43,3,35,'El Padre ama al Hijo, y todas las cosas dió en su mano.'),
 (43,3,36,'El que cree en el Hijo, tiene vida eterna; mas el que es incrédulo al Hijo, no verá la vida, sino que la ira de Dios está sobre él.'),
 (46,13,1,'SI yo hablase lenguas humanas y angélicas, y no tengo caridad, vengo á ser como metal que resuena, ó címbalo que retiñe.'),
 (46,13,2,'Y si tuviese profecía, y entendiese todos los misterios y toda ciencia; y si tuviese toda la fe, de tal manera que traspasase los montes, y no tengo caridad, nada soy.'),
 (46,13,3,'Y si repartiese toda mi hacienda para dar de comer á pobres, y si entregase mi cuerpo para ser quemado, y no tengo caridad, de nada me sirve.'),
 (46,13,4,'La caridad es sufrida, es benigna; la caridad no tiene envidia, la caridad no hace sinrazón, no se ensancha;'),
 (46,13,5,'No es injuriosa, no busca lo suyo, no se irrita, no piensa el mal;'),
 (46,13,6,'No se huelga de la injusticia, mas se huelga de la verdad;'),
 (46,13,7,'Todo lo sufre, todo lo cree, todo lo espera, todo lo soporta.'),
 (46,13,8,'La caridad nunca deja de ser: mas las profecías se han de acabar, y cesarán las lenguas, y la ciencia ha de ser quitada;'),
 (46,13,9,'Porque en parte conocemos, y en parte profetizamos;'),
 (46,13,10,'Mas cuando venga lo que es perfecto, entonces lo que es en parte será quitado.'),
 (46,13,11,'Cuando yo era niño, hablaba como niño, pensaba como niño, juzgaba como niño; mas cuando ya fuí hombre hecho, dejé lo que era de niño.'),
 (46,13,12,'Ahora vemos por espejo, en obscuridad; mas entonces veremos cara á cara: ahora conozco en parte; mas entonces conoceré como soy conocido.'),
 (46,13,13,'Y ahora permanecen la fe, la esperanza, y la caridad, estas tres: empero la mayor de ellas es la caridad.');
