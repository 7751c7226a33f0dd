/*
 * Opens time-stamped output files for recordings and converted audio and hands out their file
 * descriptors. getOutputFile must come before closeOutputFile, because the stream it opens is kept
 * in a field until it is closed, and each call replaces that field. The chosen file name is saved
 * to preferences so that deleteFile can rebuild a path from it later.
 */
package com.example.voicechanger.util;

import android.content.Context;
import android.util.Log;

import com.example.voicechanger.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveFile {

    private Context context;
    private FileOutputStream outputStream;

    public SaveFile() {

    }

    public SaveFile(Context context) {
        this.context = context;
    }

    public FileDescriptor getOutputFile(int type) throws FileNotFoundException {
        FileDescriptor fd = null;
        try{
            String fileName = "";
            File file = null;
            File folder = null;
            // Names use whole seconds since the epoch; for example, 1234567 ms gives 1234. Two
            // calls in the same second produce the same name, and the new stream truncates the
            // earlier file.
            int currTimes = (int) (System.currentTimeMillis() /1000);
                if (type == 0) {
                folder = new GetFileConvert(context).getFolderStudio();
                fileName = context.getString(R.string.app_name) + "_" + currTimes;
            } else if (type == 1) {
                folder = new GetFileConvert(context).getFolderRecordAndText();
                fileName = "REC_" + currTimes;
            }
            file = new File(folder, fileName + ".m4a");
            // The stream stays open, and so does the returned descriptor, until closeOutputFile.
            outputStream = new FileOutputStream(file);
            fd = outputStream.getFD();
            new MySharedPreferences(context).setPath(fileName);
            Log.d("=====>34534543", "getOutputFile: " + file.getPath());
        }catch (IOException e){
            e.printStackTrace();
            Log.d("=====>34534543", "getOutputFile: " + e.getMessage());
        }

        return fd;
    }

    /**
     * Closes the file opened by the last getOutputFile, once its user has finished writing it.
     */
    public void closeOutputFile() {
        try {
            if (outputStream != null) outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteFile(){
        // The path is built from the studio folder, the name last stored by getOutputFile and the
        // ".mp3" extension.
        String fileDelete = new GetFileConvert(context).getFolderStudio().getPath()+"/"+new MySharedPreferences(context).getPath()+".mp3";
        new SettingFile(context).deleteByPath(fileDelete, null);
        Log.d ("====>34534523333", "delete: " + fileDelete);
    }
}
