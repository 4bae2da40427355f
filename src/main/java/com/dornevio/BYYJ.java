package com.dornevio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BYYJ
{
	private native  Boolean UartOpen(String portName);    			   //打开串口函数。

	private native  Boolean UartClose();
	
 	/**
 	 * Returns the native int result unchanged, with no check here.
 	 */
 	private native int   	UartWrite(byte[] bytes);                //写串口函数
 	
 	private native byte[]   UartRead();                       //读串口函数

  	private native byte[]   GetBitmapBuffer(byte[] bytes_wlt);        //解码wlt

	/**
	 * 打开串口函数
	 * 
	 * 使用串口函数前应该先调用该函数打开串口
	 * 
	 * @param portName	需要打开的串口名称
	 * 
	 * @return 打开串口函数是否成功
	 * 
	 * @see #BYYJ_UartRead 
	 * @see #BYYJ_UartWrite	 
	 */
	public Boolean BYYJ_UartOpen(String portName) 
	{
		return UartOpen(portName);
	}

	/**
	 * 关闭串口函数
	 * 
	 * 当使用完串口函数后，使用关闭串口函数，关闭串口
	 * 
	 * @return 关闭串口函数是否成功
	 * 
	 * @see #BYYJ_UartRead 
	 */
	public Boolean BYYJ_UartClose()
	{
		return UartClose();
	}
	
	/**
	 * 写串口函数
	 * 
	 * @param buf 写入内容
	 * 
	 * @return 判断写串口是否成功
	 */
	public int BYYJ_UartWrite(byte[] buf)
	{
		return UartWrite(buf);
	}

	/**
	 * 读串口函数
	 * 
	 * @return buf：从串口返回的内容
	 * 
	 * @see #BYYJ_UartWrite 
	 */
	public byte[] BYYJ_UartRead()
	{
		return UartRead();
	}
	
	/**
	 * 解码wlt
	 * 
	 * @param bytes_wlt wlt数据
	 * 
	 * @return bitmap：照片数据
	 */	
	public Bitmap  BYYJ_GetBitmap(byte[] bytes_wlt)
	{
		byte[] bytes_bmp = GetBitmapBuffer(bytes_wlt);

  		// A null result from the native decoder is passed through as null.
  		if(bytes_bmp!=null)
		{
	        Bitmap bitmap=BitmapFactory.decodeByteArray(bytes_bmp, 0, bytes_bmp.length);
	        // The copy is a mutable ARGB_8888 bitmap, so callers can draw on the returned photo.
	        return bitmap.copy(Bitmap.Config.ARGB_8888,true);
		}
		else
		{
			return null;
		}
	}

	static
	{
		// Runs once when the class loads. If the BYYJ library is missing, the first use of this
		// class throws UnsatisfiedLinkError.
		System.loadLibrary("BYYJ");            //动态链接库的名字
	}
}
