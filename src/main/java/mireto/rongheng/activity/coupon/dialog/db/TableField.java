/*
 * Names the address_dict table and its columns, and holds the SQL that creates it.
 */
package mireto.rongheng.activity.coupon.dialog.db;

/**
 * 表结构定义及字段定义
 */
public class TableField {

	public static final String FIELD_ID = "id";
	
	
	//地 址 表
	public static final String TABLE_ADDRESS_DICT = "address_dict";
	public static final String ADDRESS_DICT_FIELD_ID = FIELD_ID;
	public static final String ADDRESS_DICT_FIELD_PARENTID = "parentId";
	public static final String ADDRESS_DICT_FIELD_CODE = "code";
	public static final String ADDRESS_DICT_FIELD_NAME = "name";
	
	/**
	 * Builds "create table address_dict(id integer not null,parentId integer not null,code
	 * text,name text)". It declares no primary key, and code and name accept null.
	 */
	public static final String CREATE_ADDRESS_DICT_SQL = "create table " + TABLE_ADDRESS_DICT + "(" +
			ADDRESS_DICT_FIELD_ID + " integer not null" + "," +
			ADDRESS_DICT_FIELD_PARENTID + " integer not null" + "," +
			ADDRESS_DICT_FIELD_CODE + " text" + "," +			
			ADDRESS_DICT_FIELD_NAME + " text" +
			")";
	
}
