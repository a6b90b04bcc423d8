/*
 * Plain holder for one scheduled delivery: day, amount and ODNO.
 */
package dataAccess;

import java.sql.Date;

/* 個々の納期計画を格納するデータタイプ */
class PlanUnit  {
		public Date day;
		public float amount;
		public long ODNO;
}
