/*
 * Reads log files from a folder incrementally across repeated calls on the same bean. Fully read
 * files are remembered in readFileNames and yield nothing on later passes. The current file is
 * re-read on each run and trimmed, through lastCurrentFileEntryRead, to start at the line that
 * ended the previous read. The four-argument getAllFolderContents ties these together in order:
 * scan the folder, read the current file, then forget the current file's path.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import my.s2s.util.MemoryUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class TwitterFileDataReader {

    /**
     * Paths fully read by getAllFileContents. A file whose read failed is never added, so it is
     * tried again on the next pass.
     */
    Set<String> readFileNames = new HashSet<>();

    /**
     * Returns an empty set for a path read earlier. Lines go into a LinkedHashSet, so a line
     * repeated within one file is kept once, at its first position.
     */
    public Collection<String> getAllFileContents(String fileName) {
        Set<String> dataList = new LinkedHashSet<>();
        if (!readFileNames.contains(fileName)) {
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
                readFileNames.add(fileName);
            } catch (Exception e) {//Catch exception if any
                System.err.println("Error in reading the file ->: " + e.getMessage() + " , fileName:" + fileName);
            }
        }
        return dataList;
    }

    /**
     * Last line returned by the previous getAllCurrentFileContents call. Because this state is
     * shared between calls, each result depends on the calls before it.
     */
    private String lastCurrentFileEntryRead = "";

    public Collection<String> getAllCurrentFileContents(String fileName) {
        List<String> dataList = new ArrayList<>();
        try {
            FileInputStream fstream = new FileInputStream(fileName);
            // Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            // Read File Line By Line
            while ((strLine = br.readLine()) != null) {
                // Each time a line equals the remembered one, ignoring case, everything gathered
                // so far is dropped, so the output starts at the last match and includes it. If
                // the remembered line is "C", a file of A,B,C,D,E gives C,D,E and then remembers
                // E. Read again unchanged, the same file gives just E. With no match, the whole
                // file is returned.
                if (StringUtils.equalsIgnoreCase(strLine, lastCurrentFileEntryRead)) {
                    dataList.clear();
                }
                dataList.add(strLine);
            }
            if (dataList.size() > 0) {
                lastCurrentFileEntryRead = dataList.get(dataList.size() - 1);
            }
            //Close the input stream
            in.close();
        } catch (Exception e) {//Catch exception if any
            System.err.println("Error in reading the current file -->: " + e.getMessage());
        }
        return dataList;
    }

    public Collection<String> getAllFolderContents(String folderName, Set<String> contains, String ignorePattern, String currentFile) {
        Collection<String> dataList = getAllFolderContents(folderName, contains, ignorePattern);

        // read the current file
        Collection<String> allFileContents = getAllCurrentFileContents(folderName + currentFile);
        dataList.addAll(allFileContents);

        //For Each Run , delete the current file from readfile names list
        readFileNames.remove(folderName + currentFile);

        MemoryUtil.printCurrentMemoryLeftOut();

        return dataList;
    }

    public Collection<String> getAllFolderContents(String folderName, Set<String> contains, String ignorePattern) {
        // Collects into an ArrayList in listing order, keeping repeats across files. A missing
        // folder's exception is caught below and printed, so the result is empty. Only the
        // trailing-slash check propagates.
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
     * ignorePattern beats contains, and names starting with "." are skipped. Otherwise at least
     * one contains entry must occur in the name, so an empty set reads nothing.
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
