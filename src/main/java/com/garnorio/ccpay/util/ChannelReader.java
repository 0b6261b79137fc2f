/*
 * Reads a channel string that a packaging step appended to the end of this app's APK file. The
 * path comes from calling getPackageCodePath on the given context by reflection. readFooter reads
 * the tail of the file backwards: the last four bytes must match "MCPT", the two bytes before them
 * give a little-endian length, and that many bytes before those hold a version string. Only for
 * version "1.1" does readChannelBlock go on backwards past one byte to a second length and a
 * Base64 block, which it decodes. getChannel turns any failure or empty result into the caller's
 * default.
 */
package com.garnorio.ccpay.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 获取渠道ID 对应的信息
 *
 */
public class ChannelReader {

	/**
	 * 读取文件
	 * @param apk
	 * @return
	 */
	private static String readFile(File apk) {
		try {
			// readChannelBlock returns null when there is no version "1.1" block, and new
			// String(null, ...) then throws. That exception, like any I/O error, lands in the
			// catch, so callers see null.
			return new String(readChannelBlock(apk), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * 读取该App 对应的完整APK 文件路径
	 * @param context
	 * @return
	 */
	private static  String getApkPath(Object context)
	{  
		String apkPath ;
		try{
			// Reflection lets any object with a public no-arg getPackageCodePath be passed, not
			// only a Context. Any lookup or invoke failure yields null.
			Method method = context.getClass().getMethod("getPackageCodePath");  
			apkPath = (String)method.invoke(context);  
		}catch (Exception e) {  
			return null;  
		}  
		return apkPath;
	}  


	/**
	 * 获取渠道ID 对应字符串
	 * @param context
	 * @param defaultChannel 默认值
	 * @return
	 */
	public static String getChannel(Object context, String defaultChannel) {
		String apkPath = getApkPath(context);

		final String channel = readFile(new File(apkPath));
		// Null covers a missing footer, a wrong version and any read error, so all of these fall
		// back to defaultChannel.
		if (channel == null || channel.length() == 0) {
			return defaultChannel;
		}
		// Get the channel tag
		return channel;
	}




	/**
	 * short 在JAVA 中占2 byte 。
	 * @param buffer byte 里面保存的是short Low-bit high bit。
	 * @param offset
	 * @return
	 */
	private static short readShort(byte[] buffer, int offset) {

		ByteBuffer data = ByteBuffer.allocate(2);
		// The first byte is the low one: {0x10, 0x01} gives 0x0110 = 272. The result is a signed
		// short.
		data.order(ByteOrder.LITTLE_ENDIAN);
		data.put(buffer[offset]);
		data.put(buffer[offset+1]);
		return data.getShort(0);

	}
	
	// 按顺序读取所有字节，直到读满为止
	private static void readFully(RandomAccessFile raf, long offset, byte[] buffer) throws IOException {
		raf.seek(offset);
		raf.readFully(buffer);
	}

	/**
	 * 读取 MCPT 块内容
	 * @param apk
	 * @return
	 * @throws IOException
	 */
	private static byte[] readChannelBlock(File apk) throws IOException {
		
            //MCPT 占四个字节。 
            final byte[] magic = new byte["MCPT".getBytes("UTF-8").length];
		final RandomAccessFile raf = new RandomAccessFile(apk, "r");
		final Object[] info = readFooter(raf);
		// info[0] is the file offset where the version string starts, so the reads below continue
		// backwards from it.
		long pos = Long.parseLong(info[0].toString());
		final String version = (String)info[1];
		byte[] data = null;
		//找到MCPT的位置。 如果1.1 版本则取出 数据。 反之则为空。 
		if ("1.1".equals(version)) {
			 // The byte just before the version string is read and discarded; only the position
			 // moves past it.
			 byte[] temp = new byte[1];
			 pos -= temp.length;
			 readFully(raf, pos, temp);
			 temp = new byte[2];
			 pos -= temp.length;
			 readFully(raf, pos, temp);
			 
			 // The length is stored just before the block it measures, so pos moves back by
			 // blockSize next to reach the block's first byte.
			 final short blockSize = readShort(temp, 0);
			 
			 temp = new byte[blockSize];
			 pos -= temp.length;
			 readFully(raf, pos, temp);
			//解码数据 
			 final byte[] content = decodeBase64(temp);
			 data = content;
		} 
		
		raf.close();
		return data;
	}

	//Base64 解码
	private  static byte[] decodeBase64(byte[] base64) {
		return Base64.decode(base64, Base64.DEFAULT);
	}

//读取MCPT 名称。 
	private static Object[] readFooter(RandomAccessFile raf) throws IOException {
		
		final String MAGIC = "MCPT";
		byte[] temp = MAGIC.getBytes("UTF-8");
		// For a 1000-byte file the magic is read from offsets 996 to 999.
		long pos = raf.length() - temp.length;
		
		temp = new byte[temp.length];
		readFully(raf, pos, temp);
		
		if (!Arrays.equals(temp, MAGIC.getBytes("UTF-8"))) {
			// Without the magic the version is null, so the caller skips the block read and
			// returns null.
			return new Object[] { pos, null };
		}
		byte[] sizeBytes = new byte[2];
		pos -= sizeBytes.length;
		readFully(raf, pos, sizeBytes);
		final short blockSize = readShort(sizeBytes, 0);
		
		// In the 1000-byte example, the size sits at 994 to 995; a size of 3 puts the version at
		// 991 to 993, and 991 is returned as the position.
		pos -= blockSize;
		temp = new byte[blockSize];
		readFully(raf, pos, temp);
		
		String version = null;
		version = new String(temp, "UTF-8");

		return new Object[] { pos, version };
	}

}
