/*
 * Stores, updates, deletes and lists rows of the deviceinfo table, turning each DeviceInfo into
 * ContentValues and each cursor row back into a DeviceInfo. The caller owns the SQLiteDatabase
 * given to the constructor, and no method here opens or closes it. Every write goes through
 * getDeviceDbValues, which encrypts the login password with StringEncrypter. getDeviceList
 * decrypts it again only when asked, so rows written here hold the encrypted form when encryption
 * succeeds. Failures are swallowed and show only as a -1 id or a false result.
 */
package com.elvoro.Nuvico.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elvoro.Nuvico.devicemanager.DeviceInfo;
import com.elvoro.Nuvico.encrypt.StringEncrypter;

import java.util.ArrayList;

public class DeviceInfoAdapter {
	private static final String TAG = DeviceInfoAdapter.class.getSimpleName();
	
	public static final String TABLE_NAME = "deviceinfo";
	public static final String ID = "nDeviceID";
	public static final String DEVICENAME = "chDeviceName";
	public static final String DEVICESERIALNO = "chDeviceSerialNo";
	public static final String DEVICETYPE = "nDeviceType";
	public static final String REGMODE = "nRegMode";
	public static final String DEVICEADDR = "chDeviceAddr";
	public static final String DEVICEPORT = "nDevicePort";
	public static final String DEVICELOGNAME = "chDeviceLoginName";
	public static final String DEVICELOGPWD = "chDeviceLoginPwd";
	public static final String CHANNELCOUNT = "nChannelNum";
	public static final String STARTCHANNELNO = "nStartChan";
	public static final String IPCHANNELCOUNT = "nIPChannelNum";
	public static final String STARTIPCHANNELNO = "nStartIPChan";
	public static final String ZEROCHANNELCOUNT = "nZeroChannelNum";
	public static final String STARTZEORCHANNELNO = "nStartZeroChannelNo";
	public static final String DDNSADDRESS = "chDDNSAddress";
	public static final String DDNS_MARKER = "chDDNSMarker";
	public static final String DDNSPORT = "nDDNSPort";
	public static final String ALARMRCVFLAG = "nAlarmRcvFlag";
	public static final String MSGPUSHFLAG = "nMsgPushFlag";
	public static final String DOMAINID = "nDomainID";
	public static final String RESERVE1 = "nReserve1";
	public static final String RESERVE2 = "nReserve2";
	public static final String RESERVE3 = "nReserve3";
	public static final String RESERVECHAR1 = "chReserve1";
	public static final String RESERVECHAR2 = "chReserve2";
	public static final String RESERVECHAR3 = "chReserve3";
	
	/**
	 * Column order here fixes the cursor indices read in getDeviceList: index 0 is nDeviceID, 21
	 * is nReserve1 and so on. Inserting or reordering a column means shifting every getXxx(index)
	 * call after it.
	 */
	private final String[] mTableHeader = {
			ID,
			DEVICENAME,        
			DEVICESERIALNO,    
			DEVICETYPE,        
			REGMODE,           
			DEVICEADDR,        
			DEVICEPORT,        
			DEVICELOGNAME,     
			DEVICELOGPWD,      
			CHANNELCOUNT,      
			STARTCHANNELNO,    
			IPCHANNELCOUNT,    
			STARTIPCHANNELNO,  
			ZEROCHANNELCOUNT,  
			STARTZEORCHANNELNO,
			DDNSADDRESS,       
			DDNS_MARKER,             
			DDNSPORT,          
			ALARMRCVFLAG,      
			MSGPUSHFLAG,       
			DOMAINID,                
			RESERVE1,          
			RESERVE2, 
			RESERVE3, 
			RESERVECHAR1, 
			RESERVECHAR2, 
			RESERVECHAR3  
	};
	
	private SQLiteDatabase mDb = null;
	
	public DeviceInfoAdapter(SQLiteDatabase db){
		mDb = db;
	}
	
	/**
	 * 添加设备
	 */
	public long addDevice(DeviceInfo dev){
		// The id column is not among the values, so dev.getID() is ignored on insert. The returned
		// row id, or -1 when insert fails or throws, is the id the caller gets back.
		ContentValues initialValues = getDeviceDbValues(dev);
		long id = -1;
		try{
			id = mDb.insert(TABLE_NAME, null, initialValues);
		}catch(Exception e){
		}
		return id;
	}
	
	/**
	 * 删除设备
	 */
	public boolean removeDevice(long devID){
		int row = -1;
		try{
			// The id is concatenated into the where clause, so devID 7 gives nDeviceID=7. delete
			// returns the count of removed rows, so the result is true whenever no exception is
			// thrown, including when 0 rows matched.
			row = mDb.delete(TABLE_NAME, ID + "=" + devID, null);
		}catch(Exception e){
		}
		return row > -1;
	}
	
	/**
	 * 更新设备
	 */
	public boolean updateDevice(DeviceInfo dev){
		ContentValues initialValues = getDeviceDbValues(dev);
		int row = -1;
		try{
			// Every column set by getDeviceDbValues is overwritten for the row whose nDeviceID
			// equals dev.getID(). As in removeDevice, 0 updated rows still yields true.
			row = mDb.update(TABLE_NAME, initialValues, ID + "=" + dev.getID() ,null);
		}catch(Exception e){
		}	
		return row > -1;
	}
	
	
	
	/**
	 * 获取设备列表
	 */
	public boolean getDeviceList(ArrayList<DeviceInfo> deviceList, boolean isNeedDecrypt){
		boolean result = false;
		
		// The list is emptied before the query, so a failed query leaves it empty rather than
		// holding earlier entries.
		deviceList.clear();
		Cursor dbCursor;
		
		try{
			dbCursor = mDb.query(TABLE_NAME, mTableHeader, null, null, null, null, null);	
			if(dbCursor == null){
				return false;
			}
		}catch(SQLiteException e){
			return result;
		}
		// An empty table skips the loop and still returns true with an empty list.
		if(dbCursor.moveToFirst()){
			do{
				DeviceInfo device = new DeviceInfo();

				Long deviceID              = dbCursor.getLong(0);       
				String deviceName          = dbCursor.getString(1);    
				String deviceSerialNo      = dbCursor.getString(2);    
				int deviceType             = dbCursor.getInt(3);       
				int regMode                = dbCursor.getInt(4);       
				String deviceAddr          = dbCursor.getString(5);    
				int devicePort             = dbCursor.getInt(6);      
				String deviceLoginName     = dbCursor.getString(7);   
				String deviceLoginPwd      = dbCursor.getString(8);   
				int channelCount           = dbCursor.getInt(9);      
				int startChannelNo         = dbCursor.getInt(10);     
				int IPChannelCount         = dbCursor.getInt(11);     
				int startIPChannelNo       = dbCursor.getInt(12);     
				int zeroChannelCount       = dbCursor.getInt(13);     
				int startZeroChannelNo     = dbCursor.getInt(14);     
				String DDNSAddr            = dbCursor.getString(15);   
				String DDNSMarker            = dbCursor.getString(16); 
				int DDNSPort               = dbCursor.getInt(17);      
				int alarmFlag              = dbCursor.getInt(18);     
				int msgPushFlag            = dbCursor.getInt(19);     
				int domainID               = dbCursor.getInt(20);     
				// Index 21 is nReserve1, where getDeviceDbValues stores the HTTP port. Indices 22
				// to 26 are selected but not read.
				int httpPort               = dbCursor.getInt(21);      
				
				device.setID(deviceID);
				device.setName(deviceName);
				device.setSerialNo(deviceSerialNo);
				device.setType(deviceType);
				device.setRegMode(regMode);
				device.setAddress(deviceAddr);
				device.setPort(devicePort);
				device.setUserName(deviceLoginName);
				// With isNeedDecrypt false, the stored value, normally the encrypted form, is
				// passed through as is. If decryption throws, setPassword is not called and the
				// device keeps whatever password a new DeviceInfo starts with.
				if(isNeedDecrypt){
					try {
						String pwd = StringEncrypter.getInstance().decrypt(deviceLoginPwd);
						device.setPassword(pwd);
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}else{
					device.setPassword(deviceLoginPwd);
				}
				device.setAnalogChannelCount(channelCount);
				device.setAnalogStartChannelNo(startChannelNo);
				device.setIPChannelCount(IPChannelCount);
				device.setIPStartChannelNo(startIPChannelNo);
				device.setZeroChannelCount(zeroChannelCount);
				device.setZeroStartChannelNo(startZeroChannelNo);
				device.setDDNSAddress(DDNSAddr);
				device.setDDNSMarker(DDNSMarker);
				device.setDDNSPort(DDNSPort);
				device.setAlarmExportFlag(alarmFlag);
				device.setMsgPushRcvFlag(msgPushFlag);
				device.setDomainID(domainID);
				device.setHTTPPort(httpPort);
				
				deviceList.add(device);
			}while(dbCursor.moveToNext());
		}
		dbCursor.close();
		return true;
	}
		
	private ContentValues getDeviceDbValues(DeviceInfo dev){
		ContentValues initialValues = new ContentValues();
		initialValues.put(DEVICENAME, dev.getName());
		initialValues.put(DEVICESERIALNO, dev.getSerialNo());
		initialValues.put(DEVICETYPE, dev.getType());
		initialValues.put(REGMODE, dev.getRegMode());
		initialValues.put(DEVICEADDR, dev.getAddress());
		initialValues.put(DEVICEPORT, dev.getPort());
		initialValues.put(DEVICELOGNAME, dev.getUserName());
		
		try {
			// If encryption throws, the password key is left out of the values. An update then
			// keeps the stored password, while an insert gets the column's table default.
			String pwd = StringEncrypter.getInstance().encrypt(dev.getPassword());
			initialValues.put(DEVICELOGPWD, pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initialValues.put(CHANNELCOUNT, dev.getAnalogChannelCount());
		initialValues.put(STARTCHANNELNO, dev.getAnalogStartChannelNo());
		initialValues.put(IPCHANNELCOUNT, dev.getIPChannelCount());
		initialValues.put(STARTIPCHANNELNO, dev.getIPStartChan());
		initialValues.put(ZEROCHANNELCOUNT, dev.getZeroChannelCount());
		initialValues.put(STARTZEORCHANNELNO, dev.getZeroStartChannelNo());
		initialValues.put(DDNSADDRESS, dev.getDDNSAddress());
		initialValues.put(DDNS_MARKER, dev.getDDNSMarker());
		initialValues.put(DDNSPORT, dev.getDDNSPort());
		initialValues.put(ALARMRCVFLAG, dev.getAlarmExportFlag());
		initialValues.put(MSGPUSHFLAG, dev.getMsgPushRcvFlag());
		// nDomainID is always written as 0, whatever the DeviceInfo holds, so every update resets
		// it.
		initialValues.put(DOMAINID, 0);
		// the HTTP port is kept in the first reserved column
		initialValues.put(RESERVE1, dev.getHTTPPort());
		// The remaining reserved columns are filled with 0 and empty strings on every insert and
		// update.
		initialValues.put(RESERVE2, 0);
		initialValues.put(RESERVE3, 0);
		initialValues.put(RESERVECHAR1, "");
		initialValues.put(RESERVECHAR2, "");
		initialValues.put(RESERVECHAR3, "");
		
		return initialValues;
	}
	
	
}
