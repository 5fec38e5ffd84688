/*
 * Creates and migrates the SQLite file behind DBEngine. SQLiteOpenHelper calls onCreate when the
 * file is new, and onUpgrade when the stored schema version is below DATABASE_VERSION. onCreate
 * builds five tables from SQL strings, with one helper per table. onUpgrade reads the existing
 * devices, drops every known table, rebuilds the schema and writes the devices back.
 */
package com.elvoro.Nuvico.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvoro.Nuvico.devicemanager.DeviceInfo;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
	public final String TAG = DatabaseHelper.class.getSimpleName();

	private final static String DATABASE_NAME = "database.hik";
	/**
	 * Raising this value makes the next getWritableDatabase call run onUpgrade, which drops and
	 * rebuilds all tables.
	 */
	private final static int DATABASE_VERSION = 2;

	private Context mContext;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each create helper catches its own exceptions and returns false. The results are ignored
		// here, so a failed CREATE leaves that table missing without stopping the rest.
		createDeviceTable(db);
		createChannelTable(db);
		createFavoriteTable(db);
		createFavoriteItemTable(db);
		createSelectedTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Devices must be read through DeviceInfoAdapterVersion1 before the drops below, while the
		// old deviceinfo table still exists.
		DeviceInfoAdapterVersion1 deviceInfoAdapterVersion1 = new DeviceInfoAdapterVersion1(db);
		ArrayList<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();

		deviceInfoAdapterVersion1.getDeviceList(deviceList);

		// DROP ALL TABLES
		db.execSQL("DROP TABLE IF EXISTS userinfo;");
		db.execSQL("DROP TABLE IF EXISTS domainfo;");
		db.execSQL("DROP TABLE IF EXISTS deviceinfo;");
		db.execSQL("DROP TABLE IF EXISTS channelinfo;");
		db.execSQL("DROP TABLE IF EXISTS groupinfo;");
		db.execSQL("DROP TABLE IF EXISTS groupiteminfo;");
		db.execSQL("DROP TABLE IF EXISTS bookmarkinfo;");
		db.execSQL("DROP TABLE IF EXISTS bookmarkiteminfo;");
		db.execSQL("DROP TABLE IF EXISTS localcfginfo;");
		db.execSQL("DROP TABLE IF EXISTS favoriteinfo;");
		db.execSQL("DROP TABLE IF EXISTS favoriteiteminfo;");
		db.execSQL("DROP TABLE IF EXISTS selectedchannel;");

		// onCreate rebuilds the five current tables empty. Only device rows are carried over, so
		// channels, favorites and selections start empty after an upgrade.
		onCreate(db);

		DeviceInfoAdapter deviceInfoAdapter = new DeviceInfoAdapter(db);
		for (DeviceInfo device : deviceList) {
			// The values returned by addDevice are not kept, and the devices' channel lists are
			// not written here.
			deviceInfoAdapter.addDevice(device);
		}
		// addDevice stored the passwords encrypted: record it, so that the first launch does not
		// encrypt them a second time.
		mContext.getSharedPreferences("system_config", Context.MODE_PRIVATE).edit().putBoolean("password_encrypt", true).commit();

	}

	private boolean createDeviceTable(SQLiteDatabase db) {
		boolean isSuccess = false;

		// chDeviceName and chDDNSMarker are NOT NULL, so an insert that lacks either fails.
		// nDeviceID autoincrements and is the value other tables store in their own nDeviceID
		// columns.
		String deviceinfo_sql = "CREATE TABLE deviceinfo ("
		// 主键 整型
				+ "nDeviceID INTEGER primary key autoincrement, "
				// 设备名称 变长字符串
				+ "chDeviceName text not null, "
				// 设备序列号 变长字符串
				+ "chDeviceSerialNo text ,"
				// 设备类型 整型
				+ "nDeviceType INTEGER, "
				// 设备连接类型 整型
				+ "nRegMode INTEGER, "
				// 设备地址 变长字符串
				+ "chDeviceAddr text, "
				// 设备端口 整型
				+ "nDevicePort INTEGER, "
				// 设备登录用户名 变长字符串
				+ "chDeviceLoginName text, "
				// 设备登录密码 变长字符串
				+ "chDeviceLoginPwd text, "
				// 设备模拟通道数目 整型
				+ "nChannelNum INTEGER, "
				// 起始通道号 模拟通道
				+ "nStartChan INTEGER, "
				// 设备IP通道数目 整型
				+ "nIPChannelNum INTEGER, "
				// 起始通道号 IP通道
				+ "nStartIPChan INTEGER, "
				// 设备零通道数目
				+ "nZeroChannelNum INTEGER, "
				// 起始通道号 零通道号
				+ "nStartZeroChannelNo INTEGER, "
				// 设备DDNS地址 变长字符串
				+ "chDDNSAddress text ,"
				// DDNS标记 变长字符串
				+ "chDDNSMarker text not null, "
				// DDNS端口 整型
				+ "nDDNSPort INTEGER, "
				// 报警接收标志 整型
				+ "nAlarmRcvFlag INTEGER, "
				// 推送功能标签 整型
				+ "nMsgPushFlag INTEGER, " + "nDomainID INTEGER, " + "nReserve1 INTEGER, "
				+ "nReserve2 INTEGER, " + "nReserve3 INTEGER, " + "chReserve1 text, "
				+ "chReserve2 text, " + "chReserve3 text );";

		try {
			db.execSQL(deviceinfo_sql);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
		} catch (Exception e) {
			isSuccess = false;
		}

		return isSuccess;
	}

	private boolean createChannelTable(SQLiteDatabase db) {
		boolean isSuccess = false;

		// The table is built from ChannelInfoAdapter's constants, so its column names match what
		// the adapter reads and writes. It has no primary key, so several rows may share one
		// device ID and channel number.
		String channelinfo_sql = "CREATE TABLE " + ChannelInfoAdapter.TABLE_NAME + " ("
				// 设备ID 整型
				+ ChannelInfoAdapter.DEVICEID + " INTEGER, "
				// 通道号 整型
				+ ChannelInfoAdapter.CHANNELNO + " INTEGER, "
				// 通道名称 变长字符串
				+ ChannelInfoAdapter.CHANNELNAME + " text, "
				// 通道类型 整型
				+ ChannelInfoAdapter.CHANNELTYPE + " INTEGER, "
				// 通道使能 整型
				+ ChannelInfoAdapter.ENABLE + " INTEGER, " + ChannelInfoAdapter.UPDATENAME + " INTEGER, " + ChannelInfoAdapter.RESERVE1 + " INTEGER, "
				+ ChannelInfoAdapter.RESERVE2 + " INTEGER, " + ChannelInfoAdapter.RESERVECHAR1 + " text ," + ChannelInfoAdapter.RESERVECHAR2 + " text );";

		try {
			db.execSQL(channelinfo_sql);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
		} catch (Exception e) {
			isSuccess = false;
		}

		return isSuccess;
	}

	private boolean createFavoriteTable(SQLiteDatabase db) {
		boolean isSuccess = false;

		// nFavoriteID autoincrements. Item rows in favoriteiteminfo hold a favorite ID in their
		// own nFavoriteID column, with no foreign-key constraint linking them.
		String favoriteinfo_sql = "CREATE TABLE favoriteinfo ("
				// 主键 整型
				+ "nFavoriteID INTEGER primary key autoincrement, "
				// 收藏名称 变长字符串
				+ "chFavoriteName text, " + "nReserve1 INTEGER, " + "nReserve2 INTEGER, "
				+ "chReserve1 text, " + "chReserve2 text );";

		try {
			db.execSQL(favoriteinfo_sql);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
		} catch (Exception e) {
			isSuccess = false;
		}

		return isSuccess;
	}

	private boolean createFavoriteItemTable(SQLiteDatabase db) {
		boolean isSuccess = false;

		// This table has no key or constraint; rows belong to a favorite only through a matching
		// nFavoriteID value, and removeFavorite deletes them separately.
		String favoriteiteminfo_sql = "CREATE TABLE favoriteiteminfo ("
		// 收藏ID 整型
				+ "nFavoriteID INTEGER, "
				// 设备ID 整型
				+ "nDeviceID INTEGER, "
				// 通道类型 整型
				+ "nChannelType INTEGER, "
				// 通道号 整型
				+ "nChannelNo INTEGER, "
				// 码流类型 整型
				+ "nStreamType INTEGER, " + "nReserve1 INTEGER, " + "nReserve2"
				+ " INTEGER, " + "chReserve1 text, " + "chReserve2 text );";

		try {
			db.execSQL(favoriteiteminfo_sql);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
		} catch (Exception e) {
			isSuccess = false;
		}

		return isSuccess;
	}
	
	private boolean createSelectedTable(SQLiteDatabase db) {
		boolean isSuccess = false;

		// nSelectedID is the only key. The device and channel fields are plain integers, so
		// selections for a removed device stay until removeSelectItemsByDeviceID is called.
		String selected_sql = "CREATE TABLE selectedchannel ("
		// 主键 整型
				+ "nSelectedID INTEGER primary key autoincrement, "
				// 设备ID 整型
				+ "nDeviceID INTEGER, "
				// 通道类型 整型
				+ "nChannelType INTEGER, "
				// 通道号 整型
				+ "nChannelNo INTEGER, "
				+ "nReserve1 INTEGER, " + "nReserve2"
				+ " INTEGER, " + "chReserve1 text, " + "chReserve2 text );";

		try {
			db.execSQL(selected_sql);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
		} catch (Exception e) {
			isSuccess = false;
		}

		return isSuccess;
	}
}
