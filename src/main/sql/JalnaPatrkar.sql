-- The bundled database src/main/assets/JalnaPatrkar.db, made from this file at the repo root with:
-- rm -f src/main/assets/JalnaPatrkar.db && python3 -c "import sqlite3;c=sqlite3.connect('src/main/assets/JalnaPatrkar.db');c.executescript(open('src/main/sql/JalnaPatrkar.sql').read());c.commit()"
-- Tables as in utils/Tablecreation; a few rows so that an offline first launch lists categories
-- and leads to people and posts. Sub ids of '0' mean "not at that level".
-- MainActivity.importDB copies this file in place of the app's database, with the connection
-- closed: auto_vacuum as Android's SQLite makes its databases, and the tables in the order the app
-- creates them (android_metadata, then Splash's order).
PRAGMA auto_vacuum = FULL;
CREATE TABLE android_metadata(locale TEXT);
INSERT INTO android_metadata VALUES('en_US');
CREATE TABLE IF NOT EXISTS AppInfo(status VARCHAR,logindate VARCHAR);
CREATE TABLE IF NOT EXISTS CustFeedBack(id integer,name VARCHAR,mobile VARCHAR,subject VARCHAR,matter VARCHAR,dateval VARCHAR,timeval VARCHAR);
CREATE TABLE IF NOT EXISTS MainCategory(cat_id VARCHAR,cat_name VARCHAR);
CREATE TABLE IF NOT EXISTS SubCategory(districtId VARCHAR,districtName VARCHAR,main_catId VARCHAR);
CREATE TABLE IF NOT EXISTS SubCategory2(talukaId VARCHAR,talukaName VARCHAR,districtId VARCHAR,main_catId VARCHAR);
CREATE TABLE IF NOT EXISTS SubCategory3(villageId VARCHAR,villageName VARCHAR,talukaId VARCHAR,districtId VARCHAR,main_catId VARCHAR);
CREATE TABLE IF NOT EXISTS ProfileDetail(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,name VARCHAR,mobile VARCHAR,profilePic VARCHAR,profileId VARCHAR,address VARCHAR,post VARCHAR);
CREATE TABLE IF NOT EXISTS ProfileDetail1(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,name VARCHAR,mobile VARCHAR,profilePic VARCHAR,profileId VARCHAR,address VARCHAR,post VARCHAR);
CREATE TABLE IF NOT EXISTS AdsDetail(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,adsTitle VARCHAR,adsPic VARCHAR);
CREATE TABLE IF NOT EXISTS AdsDetail1(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,adsTitle VARCHAR,adsPic VARCHAR);
CREATE TABLE IF NOT EXISTS PostDetail(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,postTitle VARCHAR,mobile VARCHAR,post VARCHAR,postDescription VARCHAR,postPic VARCHAR);
CREATE TABLE IF NOT EXISTS PostDetail1(orderId integer,maincatid VARCHAR,subcatid VARCHAR,subcatid2 VARCHAR,subcatid3 VARCHAR,postTitle VARCHAR,mobile VARCHAR,post VARCHAR,postDescription VARCHAR,postPic VARCHAR);
INSERT INTO MainCategory VALUES('1','$homepageads');
INSERT INTO MainCategory VALUES('2','Press');
INSERT INTO MainCategory VALUES('3','Leaders');
INSERT INTO MainCategory VALUES('4','Notices');
INSERT INTO MainCategory VALUES('5','Feedback');
INSERT INTO SubCategory VALUES('21','Jalna','2');
INSERT INTO SubCategory2 VALUES('211','Partur','21','2');
INSERT INTO SubCategory3 VALUES('2111','Watur','211','21','2');
INSERT INTO ProfileDetail VALUES(1,'2','21','211','2111','Kiran More','5550200003','profileImages/user.png','201','Watur','Village reporter');
INSERT INTO ProfileDetail VALUES(1,'3','0','0','0','Ramesh Patil','5550200001','profileImages/user.png','301','Station Road, Jalna','MLA');
INSERT INTO ProfileDetail VALUES(2,'3','0','0','0','Suresh Rao','5550200002','profileImages/user.png','302','Old Jalna','Corporator');
INSERT INTO PostDetail VALUES(1,'4','0','0','0','Water supply','','Municipal council','Water timings are on the council page (http://news-service.example/water.html).#Please share.','data:image/jpeg;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mOQLLv0nxLMMGrAqAGjBgwXAwDFT2AfbK3J2wAAAABJRU5ErkJggg==');
INSERT INTO PostDetail VALUES(2,'4','0','0','0','Helpline','5550300001','Collector office','Call the helpline for water complaints.#Open all day.','');
INSERT INTO PostDetail VALUES(3,'4','0','0','0','*','','','The new bus stand opens on Monday.','');
INSERT INTO AdsDetail VALUES(1,'1','0','0','0','Home ad','data:image/jpeg;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mOQLLv0nxLMMGrAqAGjBgwXAwDFT2AfbK3J2wAAAABJRU5ErkJggg==');
