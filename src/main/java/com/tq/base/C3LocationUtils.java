/*
 * Mirrors chosen asset folders of an APK onto disk, guarded by a version file in the destination.
 * One pass over the zip's entries tests each entry against every requested folder prefix. The
 * version file is written only after that pass ends, so a copy that stops part way is redone in
 * full on the next call.
 */
package com.tq.base;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class C3LocationUtils
{
	/**
	 * Copies each assets/<dir>/ folder of the APK at strApkPath into strDestPath/<dir>/, when
	 * nVersion is newer than the version that the last good copy recorded in strDestPath. An empty
	 * dir name copies nothing. On a failure the failing name is appended to strError and false is
	 * returned; the version is then not recorded, so the next start copies again.
	 */
	public static boolean CopyAssets( String strApkPath, String strDestPath, String[] strDirs,
			long nVersion, StringBuffer strError )
	{
		File verFile = new File( strDestPath, "res.ver" );
		try
		{
			// A missing, unreadable or non-numeric res.ver falls through to the catch and forces a
			// copy. With res.ver holding 1, nVersion 1 returns at once, while nVersion 2 copies
			// everything again.
			if( nVersion <= Long.parseLong( new String( Files.readAllBytes( verFile.toPath() ) ).trim() ) )
				return true;
		}
		catch( IOException | NumberFormatException e )
		{
			// No good copy recorded yet.
		}
		// strName follows the step in progress so the error names it: the APK path while opening
		// the zip, then the entry being copied, then res.ver.
		String strName = strApkPath;
		try( ZipFile zip = new ZipFile( strApkPath ) )
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while( entries.hasMoreElements() )
			{
				ZipEntry entry = entries.nextElement();
				strName = entry.getName();
				for( String strDir : strDirs )
				{
					// The trailing slash keeps dir ini from matching assets/ini2/x. Directory
					// entries are skipped because mkdirs below creates the folders a file needs.
					if( strDir.length() == 0 || entry.isDirectory() || !strName.startsWith( "assets/" + strDir + "/" ) )
						continue;
					// Only the assets/ prefix is dropped, so assets/ini/start.ini lands at
					// strDestPath/ini/start.ini.
					File dest = new File( strDestPath, strName.substring( "assets/".length() ) );
					dest.getParentFile().mkdirs();
					try( InputStream in = zip.getInputStream( entry ) )
					{
						Files.copy( in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING );
					}
				}
			}
			strName = verFile.getPath();
			// This is needed when no entry matched, since then nothing has created strDestPath
			// before res.ver is written into it.
			new File( strDestPath ).mkdirs();
			Files.write( verFile.toPath(), String.valueOf( nVersion ).getBytes() );
			return true;
		}
		catch( IOException e )
		{
			strError.append( strName );
			return false;
		}
	}
}
