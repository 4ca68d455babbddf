/*
 * Static helpers for files and byte counts: Gson-based JSON read and write in app-private storage,
 * text reading from assets, paths or private files, recursive size and deletion, copy and move,
 * and in-place head trimming or prefix insertion through a sibling file named "temp". The methods
 * share no mutable state. The two convertStreamToString helpers back all the getString readers,
 * copy backs move, and the three humanReadable formatters share one decimal-unit scheme.
 * existsNonHtmlFileFollowRedirect makes a blocking HTTP check that a URL serves a 200 response
 * that is not an HTML page.
 */
package fm.player.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FileUtils
{
	private static final String TAG = "FileUtils";
	
	/**
	 * Chooses how existsNonHtmlFileFollowRedirect opens its connection: true uses
	 * URL.openConnection, false builds one through OkHttp's URL factory, and both use a 1500 ms
	 * connect timeout.
	 */
	private final static boolean API_15 = true;

	private static String convertStreamToString(InputStream is) throws Exception
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while((line = reader.readLine()) != null)
		{
			// Line terminators are normalized to "\n", and every line, including the last, gets
			// one appended.
			sb.append(line).append("\n");
		}
		return sb.toString();
	}
	
	private static String convertStreamToString(InputStream is, int size) throws Exception
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		
		StringBuilder sb = new StringBuilder();
		int readed = 0;
		
		String line;
		// readLine runs before the size check, so a line read after the limit is reached is
		// dropped. Example with size 10 and 6-byte lines: two lines are kept (12 bytes), so the
		// result can exceed size.
		while((line = reader.readLine()) != null && readed < size)
		{
			sb.append(line).append("\n");
			// Counts the line's bytes in the platform default charset, excluding its newline.
			readed += line.getBytes().length;
		}
		return sb.toString();
	}
	
	public static Object readJsonFile(Context context, String formatVersionString, Type typeOfT)
	{
		return readJsonFile(context, formatVersionString, new Gson(), typeOfT);
	}
	
	public static Object readJsonFile(Context context, String formatVersionString, Gson json, Type typeOfT) 
	{
		// Stays null when the file is missing or parsing fails; the exception is only logged.
		Object object = null;
		try (FileInputStream fis = context.openFileInput(formatVersionString);
			 InputStreamReader isr = new InputStreamReader(fis))
		{
			object = json.fromJson(isr, typeOfT);

		} catch (Exception e)
		{
			Alog.e(TAG, "readJsonFile error:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		return object;
	}

	public static void writeJsonFile(Context context, String formatVersionString, String json) 
	{

		try
		{
			// MODE_PRIVATE replaces any existing content. Errors are logged and swallowed, so
			// callers get no failure signal.
			FileOutputStream fos = context.openFileOutput(formatVersionString, Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			osw.write(json);
			osw.close();
		} catch (Exception e)
		{
			Alog.e(TAG, "writeJsonFile error:" + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	public static List<String> fileToLinesList(File file)
	{
		List<String> list = new ArrayList<String>();
		BufferedReader reader;
		try
		{
			reader = new BufferedReader(new FileReader(file));

			String line = "";
			while ((line = reader.readLine()) != null)
			{
				list.add(line);
			}
			reader.close();
		} catch (IOException e)
		{
			// On error the lines read so far are still returned, possibly none.
			e.printStackTrace();
		}
		return list;
	}

	public static long getSize(File fileOrDirectory)
	{
		// A null argument yields 0. A directory whose listFiles returns null contributes 0.
		if(fileOrDirectory ==  null)
			return 0;
		if(!fileOrDirectory.isDirectory())
		{
			return fileOrDirectory.length();
		}
		long length = 0;
		File[] listFiles = fileOrDirectory.listFiles();
		if(listFiles != null)
		{
			for(File f: listFiles)
			{
				length += getSize(f);
			}
		}
		
		return length;
	}
	
	public static String getStringFromAssetsFile(Context context, String path) throws Exception
	{
		AssetManager asset = context.getAssets();

		InputStream fis = asset.open(path);
		String result = convertStreamToString(fis);
		fis.close();

		return result;
	}
	
	public static String getStringFromFile(String path, int size) throws Exception
	{
		File f = new File(path);
		FileInputStream fis = new FileInputStream(f);

		String result = convertStreamToString(fis, size);
		fis.close();

		return result;
	}

	public static String getStringFromFile(String path) throws Exception
	{
		File f = new File(path);
		FileInputStream fis = new FileInputStream(f);

		String result = convertStreamToString(fis);
		fis.close();

		return result;
	}

	public static String getStringFromFile(Context context, String path) throws Exception
	{
		FileInputStream fis = context.openFileInput(path);

		String result = convertStreamToString(fis);
		fis.close();

		return result;
	}

	public static String bytesToMegabits(double bytes)
	{
		double megabits = (bytes*8)/1000000.0;
		return String.format(Locale.ENGLISH, "%.2f", megabits);
	}
	
	public static String humanReadableByteCount(long bytes)
	{
		final String units = "kMGTPE";
		final String lastChar = "B";

		if (bytes < 1000) return bytes + " " + lastChar;

		// Finds the power of 1000. Example: 1,500,000 bytes gives log ratio 2.06, so exp is 2, the
		// unit is 'M', and the output is "1.5 MB". Values under 1000 were already returned as "N
		// B".
		int exp = (int)(Math.log(bytes*1.0) / Math.log(1000d));
		String pre = "" + units.charAt(exp-1);

		double count = (double)bytes/Math.pow(1000, exp);
		return String.format(Locale.ENGLISH, "%.1f %s" + lastChar, count, pre);
	}

	public static String humanReadableByteCountNoDecimalPoint(long bytes)
	{
		final String units = "kMGTPE";
		final String lastChar = "B";

		if (bytes < 1000) return bytes + " " + lastChar;
		int exp = (int)(Math.log(bytes*1.0) / Math.log(1000d));
		String pre = "" + units.charAt(exp-1);
		
		// Only G and larger units keep one decimal; k and M are rounded. Example: 2,600,000 gives
		// "3 MB" and 2,600,000,000 gives "2.6 GB".
		if (units.indexOf(pre) > 1) {
			double count = (double)bytes/Math.pow(1000, exp);
			return String.format(Locale.ENGLISH, "%.1f %s" + lastChar, count, pre);
		} else {
			long count = Math.round((double)bytes/Math.pow(1000, exp));
			return count + " " + pre + lastChar;
		}
	}

	public static String humanReadableByteCountNoDecimalPointNoSpace(long bytes)
	{
		final String units = "kMGTPE";
		final String lastChar = "B";
		
		// Clamping makes every value under 1000 print as "1kB", so exp is at least 1 and
		// charAt(exp-1) stays in range.
		if (bytes < 1000) bytes = 1000;
		int exp = (int)(Math.log(bytes*1.0) / Math.log(1000d));
		String pre = "" + units.charAt(exp-1);
		
		if (units.indexOf(pre) > 1) {
			double count = (double)bytes/Math.pow(1000, exp);
			return String.format(Locale.ENGLISH, "%.1f" + pre + lastChar, count);
		} else {
			long count = Math.round((double)bytes/Math.pow(1000, exp));
			return count + pre + lastChar;
		}
	}

	public static void copy(File src, File dst) throws IOException
	{
		// try-with-resources closes both streams even if a read or write throws. An existing dst
		// is overwritten.
		try (InputStream in = new FileInputStream(src);
			 OutputStream out = new FileOutputStream(dst))
		{
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
		}
	}


	public static void move(File src, File dst) throws IOException
	{
		// src is deleted only after copy returns; if copy throws, src is left in place.
		copy(src, dst);
		Alog.addLogMessage(TAG, "Delete file src: " + src.getPath());
		src.delete();

	}
	
	public static void delete1MB(File file) {
		File temp = new File(file.getParentFile(), "temp");
		try {
			InputStream in = new FileInputStream(file);
			OutputStream out = new FileOutputStream(temp);
			byte[] buf = new byte[1024];
			int len;
			int size = 0;
			// A whole chunk is written once the running total passes 1,000,000. With full
			// 1024-byte reads, the chunk ending at 1,000,448 is kept entirely, so a 1,500,000-byte
			// file keeps its last 500,576 bytes.
			while ((len = in.read(buf)) > 0) {
				size += len;
				if (size > 1000000L) {
					out.write(buf, 0, len);
				}
			}
			in.close();
			out.close();
			// Swaps the trimmed copy in by deleting the original and renaming "temp" over it. A
			// file already named "temp" in that folder is overwritten.
			file.delete();
			temp.renameTo(file);
			
		} catch (IOException e) {
			e.printStackTrace();			
		}
	}

	public static void deleteRecursiveIgnoreFile(File fileOrDirectory, String ignoreFileName)
	{
		String logThis = fileOrDirectory.getPath();
		// Children are handled first so each directory is empty when its own delete runs.
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursiveIgnoreFile(child, ignoreFileName);

		// The name match is case-insensitive and applies at every depth. A directory still holding
		// a kept file is not removed, because File.delete fails on a non-empty directory.
		if(!fileOrDirectory.getName().equalsIgnoreCase(ignoreFileName)){	
			Alog.addLogMessage(TAG, "Delete file: " + fileOrDirectory.getName());
			fileOrDirectory.delete();
		}
	}

	public static void deleteRecursive(File fileOrDirectory)
	{
		Alog.addLogMessage(TAG, "Delete file: deleteRecursive: " + fileOrDirectory.getPath());
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();

	}

	public static boolean isWrittable(File storagePath)
	{
		File file = new File(storagePath, "check_permission");
		// Probes by creating a "check_permission" directory and removing it. The result is true
		// only when mkdirs created it during this call.
		if(file.mkdirs())
		{
			file.delete();
			return true;
		}
		return false;
	}

	public static boolean isSymlink(File file) {
		try {
			// Canonicalizing just the parent means only a link at the file's own final path
			// component makes the two paths differ.
			if (file.getParent() != null) {
				File canon_parent = file.getParentFile().getCanonicalFile();
				file = new File(canon_parent, file.getName());
			}
			return !file.getCanonicalFile().equals(file.getAbsoluteFile());
		} catch (IOException e) {
			// We can't be sure, so we err on the side of caution.
			return true;
		}
	}

	public static void writeToBeginningOfFile(File file, String prefix) {

		File temp = new File(file.getParentFile(), "temp");
		try {
			InputStream in = new FileInputStream(file);
			OutputStream out = new FileOutputStream(temp);

			// The prefix is encoded in the platform default charset and written before the
			// original bytes. The result replaces the file through the same "temp" swap as
			// delete1MB.
			out.write(prefix.getBytes());
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			file.delete();
			temp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeStringToFile(File file, String title)
	{
		Writer fw;
		try {
			// FileWriter truncates any existing content and uses the platform default charset.
			fw = new FileWriter(file);
			fw.write(title);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
			Alog.e(TAG, "writeStringToFile failed", e);
		}

	}
	
	// Performs a blocking network request.
	public static boolean existsNonHtmlFileFollowRedirect(String redirectedUrl)
	{
		boolean exists = false;
		HttpURLConnection httpConn = null;
		// Redirects are resolved up front. After that, automatic following is turned off
		// process-wide through the static setter, so any 3xx response here yields false.
		redirectedUrl = IOHelper.getRedirectedUrl(redirectedUrl);
		try
		{
			HttpURLConnection.setFollowRedirects(false);
			OkHttpClient client = OkHttpClientWrapper.getUniqueOkHttpClientNonControledServerInstance();

			if(API_15)
			{
				URL url = new URL(redirectedUrl);
				httpConn = (HttpURLConnection) url.openConnection();
				httpConn.setConnectTimeout(1500);
			}
			else
			{
				final long timeout = 1500L;

				OkHttpClient.Builder builder = client.newBuilder();
				builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
				client = builder.build();
				
				OkUrlFactory factory = new OkUrlFactory(client);
				URL url = new URL(redirectedUrl);
				httpConn = factory.open(url);
			}
			
			httpConn.setRequestMethod("GET");
			int responseCode = httpConn.getResponseCode();
			
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				String contentType = httpConn.getHeaderField("Content-Type");

				// A missing Content-Type counts as non-HTML; any type containing "text/html" is
				// rejected.
				if(contentType == null || !contentType.contains("text/html"))
				{
					
					exists = true;
				}
				
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, including the timeout or a malformed URL, reports false; finally still
			// disconnects.
			return false;
		}
		finally
		{
			if(httpConn != null)
				httpConn.disconnect();
		}
		
		return exists;
		
	}
}
