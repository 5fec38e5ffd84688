/*
 * Reads every row of the deviceinfo table using the version-1 column layout and converts each into
 * a current DeviceInfo, without writing anything. In that layout the DDNS address lives in
 * chReserve1 and the registration mode uses different codes, so getDeviceList remaps them. Fields
 * the layout lacks are left as a new DeviceInfo sets them.
 */
package com.elvoro.Nuvico.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.Nuvico.devicemanager.DeviceInfo;

import java.util.ArrayList;

public class DeviceInfoAdapterVersion1 {
	public static final String TAG = DeviceInfoAdapterVersion1.class.getSimpleName();
	
	public static final String TABLE_NAME = "deviceinfo";
	public static final String ID = "nDeviceID";
	public static final String DEVICENAME = "chDeviceName";
	public static final String DEVICESERIALNO = "chDeviceSerialNo";
	public static final String DEVICEADD = "chDeviceAddr";
	public static final String DEVICEPORT = "nDevicePort";
	public static final String DEVICELOGNAME = "chDeviceLoginName";
	public static final String DEVICELOGPWD = "chDeviceLoginPwd";
	public static final String REGMODE = "nRegMode";
	public static final String CHANNELNUM = "nChannelNum";
	public static final String ISALARMOPEN = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String DDNSADDRESS = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";
	public static final String DOMAINID = "nDomainID";
	
	/**
	 * Cursor indices follow this order, not the table's. Index 3 is nRegMode and index 12 is
	 * chReserve1, which getDeviceList reads as the DDNS address.
	 */
	private final String[] mTableHeader = {
		ID,
		DEVICENAME,
		DEVICESERIALNO,
		REGMODE,
		DEVICEADD,
		DEVICEPORT,
		DEVICELOGNAME,
		DEVICELOGPWD,
		CHANNELNUM,
		DOMAINID,
		ISALARMOPEN,
		RESERVE2,
		DDNSADDRESS,
		RESERVECHAR2
	};
	
	private SQLiteDatabase mDb = null;
	
	public DeviceInfoAdapterVersion1(SQLiteDatabase db){
		mDb = db;
	}
	
	/**
	 * Unlike DeviceInfoAdapter.getDeviceList, this does not clear deviceList, so rows are appended
	 * to what it already holds. The password is copied without decryption.
	 */
	public boolean getDeviceList(ArrayList<DeviceInfo> deviceList){
		Cursor dbCursor;
		try{
			dbCursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null, null, null);
			if(dbCursor == null){
				return false;
			}			
		}catch(SQLiteException e){
			e.printStackTrace();
			return false;
		}
		if(dbCursor.moveToFirst()){
			do{
				DeviceInfo device = new DeviceInfo();
				Long version1DeviceID = dbCursor.getLong(0);
				String version1DeviceName = dbCursor.getString(1);
				String version1DeviceSerialNo = dbCursor.getString(2);
				int version1RegMode = dbCursor.getInt(3);
				String version1DeviceAddr = dbCursor.getString(4);
				int version1Port = dbCursor.getInt(5);
				String version1DeviceLoginName = dbCursor.getString(6);
				String version1DeviceLoginPwd = dbCursor.getString(7);
				int version1ChannelCount = dbCursor.getInt(8);
				String version1DNSAddress = dbCursor.getString(12);
				
				device.setID(version1DeviceID);
				device.setName(version1DeviceName);
				device.setSerialNo(version1DeviceSerialNo);
				// map the old registration modes onto the current ones
				switch (version1RegMode) {
				// Modes 0 and 1 both become 1, with a direct address and port. Mode 2 becomes 0
				// when the DDNS address equals the fixed host below and 2 otherwise, reusing the
				// device name as DDNS marker and the port as DDNS port. Any other mode sets
				// neither a mode nor an address.
				case 0:
				case 1:
					device.setRegMode(1);
					device.setAddress(version1DeviceAddr);			// 第一版的域名字段中变为ip的属性字段
					device.setPort(version1Port);
					break;
				case 2:
					// equals is called on the constant, so a null DDNS address falls to mode 2
					// instead of throwing.
					if("www.ddns-server.example".equals(version1DNSAddress)){
						device.setRegMode(0);
					}else{
						device.setRegMode(2);
					}
					device.setDDNSAddress(version1DNSAddress);     // 第一版该字段中保存域名地址所在的字段为12
					device.setDDNSMarker(version1DeviceName);
					device.setDDNSPort(version1Port);
					break;
				default:
					break;
				}
				device.setUserName(version1DeviceLoginName);
				device.setPassword(version1DeviceLoginPwd);
				device.setAnalogChannelCount(version1ChannelCount);
				deviceList.add(device);
			}while(dbCursor.moveToNext());
		}
		dbCursor.close();
		return true;
	}
		
}
