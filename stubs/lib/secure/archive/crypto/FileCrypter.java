/*
 * Stand-in for the encrypted-archive library's crypter (the library is not served by any
 * registry). An archive is a password-protected AES zip made by zip4j: a file or a folder is
 * packed under its own name, so extracting into the same folder brings it back.
 */
package lib.secure.archive.crypto;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import lib.secure.archive.exception.ArchiveException;
import lib.secure.archive.progress.ProgressMonitor;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class FileCrypter {

	/** Packs path into path + ".sec"; returns the archive's path, or null when it fails. */
	public static String encrypt(String path, String password, ProgressMonitor[] monitors) {
		File source = new File(path);
		File archive = new File(path + ".sec");
		ZipParameters parameters = new ZipParameters();
		parameters.setEncryptFiles(true);
		parameters.setEncryptionMethod(EncryptionMethod.AES);
		boolean done = false;
		try (ZipFile zip = new ZipFile(archive, password.toCharArray())) {
			zip.setRunInThread(true);
			monitors[0] = new ProgressMonitor(zip.getProgressMonitor());
			if (source.isDirectory()) {
				zip.addFolder(source, parameters);
			} else {
				zip.addFile(source, parameters);
			}
			done = monitors[0].await();
		} catch (IOException e) {
			done = false;
		}
		if (!done) {
			archive.delete();
			return null;
		}
		return archive.getPath();
	}

	/**
	 * Extracts the archive into its own folder. On failure whatever it had begun to write is
	 * removed and ArchiveException is thrown.
	 */
	public static void decrypt(String path, String password, ProgressMonitor[] monitors) throws ArchiveException {
		File folder = new File(path).getAbsoluteFile().getParentFile();
		Set<File> created = new HashSet<File>();
		boolean done = false;
		Exception error = null;
		try (ZipFile zip = new ZipFile(path, password.toCharArray())) {
			for (FileHeader header : zip.getFileHeaders()) {
				File top = new File(folder, header.getFileName().split("/")[0]);
				if (!top.exists()) {
					created.add(top);
				}
			}
			zip.setRunInThread(true);
			monitors[0] = new ProgressMonitor(zip.getProgressMonitor());
			zip.extractAll(folder.getPath());
			done = monitors[0].await();
			error = monitors[0].getException();
		} catch (IOException e) {
			error = e;
		}
		if (!done) {
			for (File file : created) {
				delete(file);
			}
			throw new ArchiveException("cannot extract " + path, error);
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
