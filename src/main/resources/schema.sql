-- 生産手配システム (SimpleMRP) のテーブル定義。dataAccess パッケージのSQLが使う列だけを持つ。
-- db/start-db.sh がデータベース SimpleMRP に読み込む。何度読み込んでも既存のデータは消えない。

-- 品目マスタ
CREATE TABLE IF NOT EXISTS main_table (
  hno INT NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  kouki FLOAT,
  cost BIGINT,
  rate FLOAT,
  unit VARCHAR(16),
  type INT,
  lot FLOAT,
  WHNO INT,
  depth INT NOT NULL DEFAULT 0
);

-- 製品構成 (親品目, 子品目, 乗数)
CREATE TABLE IF NOT EXISTS tree_table (
  hno INT NOT NULL,
  child_no INT NOT NULL,
  count FLOAT
);

-- 生産計画 (flag 1:計画 2:確定 3:出荷完了)
CREATE TABLE IF NOT EXISTS plan_table (
  PNO BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  hno INT,
  date1 DATE,
  date2 DATE,
  plan_qty FLOAT,
  complete_qty FLOAT NOT NULL DEFAULT 0,
  residual FLOAT,
  flag INT
);

-- 所要量計算の結果
CREATE TABLE IF NOT EXISTS transaction_table (
  ODNO BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  OD INT,
  state INT,
  hno INT,
  cday DATE,
  tday DATE,
  amount FLOAT NOT NULL DEFAULT 0,
  depth INT,
  parent_OD BIGINT,
  type INT
);

-- 作業指示 (flag 1:未完了 2:完了)
CREATE TABLE IF NOT EXISTS operation_table (
  WNO BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  hno INT,
  sday DATE,
  delivery DATE,
  order_qty FLOAT,
  result_qty FLOAT NOT NULL DEFAULT 0,
  waist FLOAT NOT NULL DEFAULT 0,
  type INT,
  flag INT
);

-- 注文 (flag 1:未完了 2:完了)
CREATE TABLE IF NOT EXISTS parchase_table (
  PNO BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  hno INT,
  date1 DATE,
  date2 DATE,
  amount FLOAT NOT NULL DEFAULT 0,
  recieve FLOAT NOT NULL DEFAULT 0,
  flag INT
);

-- 在庫 (WHNO 1:現品 2:製造工程 3:製品倉庫, flag 1:現在 2:月末)
CREATE TABLE IF NOT EXISTS stock_table (
  hno INT,
  WHNO INT,
  amount FLOAT NOT NULL DEFAULT 0,
  waist FLOAT NOT NULL DEFAULT 0,
  flag INT NOT NULL DEFAULT 1
);

-- 在庫移動履歴 (flag 1:入庫 2:出庫 3:廃棄 4:移動)
CREATE TABLE IF NOT EXISTS log_table (
  MNO BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  hno INT,
  amount FLOAT,
  src INT,
  dest INT,
  mdate DATETIME,
  PNO BIGINT,
  WNO BIGINT,
  flag INT
);

-- 稼動カレンダー
CREATE TABLE IF NOT EXISTS holiday_table (
  date1 DATE,
  holyday BOOLEAN
);

-- 各処理の最終実行時刻 (1行だけ持つ)
CREATE TABLE IF NOT EXISTS actiontime_table (
  MRP DATETIME(3) NOT NULL,
  operation DATETIME(3) NOT NULL,
  parchase DATETIME(3) NOT NULL,
  manthly DATETIME(3) NOT NULL,
  tanaorosi DATETIME(3) NOT NULL
);
INSERT INTO actiontime_table (MRP, operation, parchase, manthly, tanaorosi)
  SELECT '2000-01-01', '2000-01-01', '2000-01-01', '2000-01-01', '2000-01-01' FROM DUAL
  WHERE NOT EXISTS (SELECT * FROM actiontime_table);
