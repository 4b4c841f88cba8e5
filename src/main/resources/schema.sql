-- Schema of folderDB/staffwork.sqlite, run once by CnSQLite when the file does not exist yet.
CREATE TABLE cntltbl (
  id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, no REAL, name TEXT,
  stritem01 TEXT, stritem02 TEXT, stritem03 TEXT, stritem04 TEXT, stritem05 TEXT,
  stritem06 TEXT, stritem07 TEXT, stritem08 TEXT, stritem09 TEXT, stritem10 TEXT,
  stritem11 TEXT, stritem12 TEXT, stritem13 TEXT, stritem14 TEXT, stritem15 TEXT,
  intitem01 INTEGER, intitem02 INTEGER, intitem03 INTEGER, intitem04 INTEGER, intitem05 INTEGER,
  intitem06 INTEGER, intitem07 INTEGER, intitem08 INTEGER, intitem09 INTEGER, intitem10 INTEGER,
  decitem01 REAL, decitem02 REAL, decitem03 REAL, decitem04 REAL, decitem05 REAL,
  adddate TEXT, uptdate TEXT);
CREATE TABLE officetbl (
  id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT, name TEXT, zip TEXT, addr1 TEXT, addr2 TEXT,
  tel TEXT, fax TEXT, mail TEXT, smtp TEXT, port INTEGER, user TEXT, password TEXT,
  sdate INTEGER, edtdate INTEGER, adddate TEXT, uptdate TEXT);
CREATE TABLE jobgrouptbl (
  id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, code REAL, name TEXT, shortname TEXT,
  stime1 INTEGER, etime1 INTEGER, stime2 INTEGER, etime2 INTEGER,
  rowpos INTEGER, rowpos1 INTEGER, colpos INTEGER, red INTEGER, green INTEGER, blue INTEGER,
  remark TEXT, adddate TEXT, uptdate TEXT, deldate TEXT);
CREATE TABLE stafftbl (
  id INTEGER PRIMARY KEY AUTOINCREMENT, seq REAL, name1 TEXT, name2 TEXT, kana1 TEXT, kana2 TEXT,
  sex INTEGER, zip TEXT, addr1 TEXT, addr2 TEXT, tel TEXT, fax TEXT, mail TEXT, memo TEXT,
  outline REAL, contract INTEGER,
  job1 INTEGER, job2 INTEGER, job3 INTEGER, job4 INTEGER, job5 INTEGER, job6 INTEGER, job7 INTEGER,
  sunflg INTEGER, monflg INTEGER, tueflg INTEGER, wedflg INTEGER, thuflg INTEGER, friflg INTEGER,
  satflg INTEGER, holflg INTEGER, adddate TEXT, uptdate TEXT, deldate TEXT);
CREATE TABLE staffworktbl (
  id INTEGER PRIMARY KEY AUTOINCREMENT, staffid INTEGER, date INTEGER, jobgroupid INTEGER,
  restflg INTEGER, adddate TEXT, uptdate TEXT);
CREATE TABLE requesttbl (
  id INTEGER PRIMARY KEY AUTOINCREMENT, line INTEGER, date INTEGER, number INTEGER,
  adddate TEXT, uptdate TEXT);
CREATE TABLE resttbl (
  id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, date INTEGER, week INTEGER,
  adddate TEXT, uptdate TEXT);
INSERT INTO cntltbl VALUES (NULL, 'LIMIT', 0, '限度', '', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
  0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '', '');
INSERT INTO cntltbl VALUES (NULL, 'WAREKI', 1, '和暦', '平成', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
  19890108, 20190430, 1988, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '', '');
INSERT INTO cntltbl VALUES (NULL, 'WAREKI', 2, '和暦', '令和', '', '', '', '', '', '', '', '', '', '', '', '', '', '',
  20190501, 99991231, 2018, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '', '');
