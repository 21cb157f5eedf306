/*
 * Reads text files into collections with one entry per line, either from a single file or from
 * chosen files in a folder. The folder methods list the folder's entries and pick names by
 * substring rules. Each picked path goes to getAllFileContents, and its lines are merged into the
 * result. The set-filtered scan gathers into a HashSet, while the single-pattern scan keeps every
 * line in listing order. The four-argument variant runs the set-filtered scan and then adds one
 * named file from the same folder.
 */
package my.s2s.reader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class FileDataReader {


    /**
     * Reads with the platform default charset. If opening or reading fails, the message goes to
     * stderr and the lines read so far are returned, possibly none, but never null.
     */
    public List<String> getAllFileContents(String fileName) {
        List<String> dataList = new ArrayList<>();
        try {
            FileInputStream fstream = new FileInputStream(fileName);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            // Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                dataList.add(strLine);
            }
            //Close the input stream
            in.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error: " + e.getMessage());
        }

        return dataList;
    }

    /**
     * folderName must end with "/" because it is joined directly to currentFile, and the scan
     * below throws if it does not. The result is the scan's HashSet, so any current-file line
     * already seen in another file is dropped.
     */
    public Collection<String> getAllFolderContents(String folderName, Set<String> contains, String ignorePattern, String currentFile) {
        Collection<String> dataList = getAllFolderContents(folderName, contains, ignorePattern);

        // read the current file
        String currentFileName = folderName + currentFile;
        Collection<String> allFileContents = getAllFileContents(currentFileName);
        System.out.println("Read Current File = " + currentFileName + " , got # contents as --->" + allFileContents.size());
        dataList.addAll(allFileContents);

        return dataList;
    }

    /**
     * Picks every name that does not start with "." and, when pattern is not blank, contains
     * pattern. With pattern "log", "app.log" is read, while ".app.log" and "notes.txt" are
     * skipped. A missing folder raises an exception inside the try that is caught and printed, so
     * the caller gets an empty list. Only the trailing-slash check reaches the caller.
     */
    public List<String> getAllFolderContents(String folderName, String pattern) {
        List<String> dataList = new ArrayList<>();
        if (!StringUtils.endsWith(folderName, "/")) {
            throw new IllegalArgumentException("folderName should end with / ex:/Users/logs/");
        }

        try {
            File dir = new File(folderName);
            String[] children = dir.list();
            if (children == null) {
                // Either dir does not exist or is not a directory
                throw new IllegalArgumentException("Sorry, No Content. Place some log files..");

            } else {
                for (int i = 0; i < children.length; i++) {
                    String filename = children[i];
                    boolean read = true;
                    if (StringUtils.isNotBlank(pattern) && !StringUtils.contains(filename, pattern)) {
                        read = false;
                    }
                    if (StringUtils.startsWith(filename, ".")) {
                        read = false;
                    }
                    if (read) {
                        System.out.println("Reading file name->" + filename);
                        List<String> allFileContents = getAllFileContents(folderName + filename);
                        dataList.addAll(allFileContents);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public Collection<String> getAllFolderContents(String folderName, Set<String> contains, String ignorePattern) {
        // A HashSet returns a line found in two files, or twice in one file, only once, and it
        // keeps no order.
        Set<String> dataList = new HashSet<>();
        if (!StringUtils.endsWith(folderName, "/")) {
            throw new IllegalArgumentException("folderName should end with / ex:/Users/logs/");
        }

        try {
            File dir = new File(folderName);
            String[] children = dir.list();
            if (children == null) {
                // Either dir does not exist or is not a directory
                throw new IllegalArgumentException("Sorry, No Content. Place some log files..");

            } else {
                for (int i = 0; i < children.length; i++) {
                    String filename = children[i];
                    boolean shouldRead = shouldRead(filename, contains, ignorePattern);
                    if (shouldRead) {
                        System.out.println("Reading file name->" + filename);
                        Collection<String> allFileContents = getAllFileContents(folderName + filename);
                        dataList.addAll(allFileContents);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * ignorePattern wins over contains: with contains {"tweets"} and ignore "bak", "tweets.bak" is
     * skipped. Names starting with "." are skipped. Otherwise the name must contain at least one
     * entry of contains, so an empty set reads nothing.
     */
    private boolean shouldRead(String fileName, Set<String> contains, String ignorePattern) {

        if (StringUtils.isNotBlank(ignorePattern) && StringUtils.contains(fileName, ignorePattern)) {
            return false;
        }
        if (StringUtils.startsWith(fileName, ".")) {
            return false;
        }

        for (String s : contains) {
            if (StringUtils.contains(fileName, s)) {
                return true;
            }
        }
        return false;
    }


}
