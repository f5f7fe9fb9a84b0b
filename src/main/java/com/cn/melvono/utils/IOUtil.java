/*
 * Stream helpers that read a whole stream into a string or a byte array, and close a Closeable
 * while swallowing any IOException.
 */
package com.cn.melvono.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtil {
	
	/**
	 * function: 输入流转换为字符串，读取出错时返回已读取的部分
	 * @param input
	 * @return String
	 */
	public static String readStreamToString(InputStream input){
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		StringBuilder sb = new StringBuilder();
		
		String line = null;
		try {
			// readLine strips line terminators, so lines are joined with no separator. Text is
			// decoded with the platform default charset.
			while ((line = in.readLine()) != null)
				sb.append(line);
		} catch (IOException e) {
		} finally {
			try {
				// The input is closed even after a read error, so the caller should not reuse it.
				input.close();
			} catch (IOException e) {
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 关闭流
	 * @param closeable
	 */
	public static void closeQuietly(Closeable closeable){
		if(closeable != null){
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 从输入流中读取到一个bytes数组
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static byte[] readBytes(InputStream in) throws IOException{
		 // Reads one byte at a time until -1, and leaves the caller's stream open.
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();   
         int ch;   
         while ((ch = in.read()) != -1) {   
             baos.write(ch);   
         }   
         byte[] imgdata = baos.toByteArray();   
         baos.close(); 
         return imgdata;
	}
	
}
