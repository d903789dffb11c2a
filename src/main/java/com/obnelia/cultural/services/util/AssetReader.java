/*
 * Reads a text file from the app's assets into a single string.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    //读取assets中的文件
    public static String readAssetFile(String FILE_NAME, Context context){

        String content = "";
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf=new BufferedReader(new InputStreamReader(assetManager.open(FILE_NAME)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line breaks and none are added back, so lines "a" and "b" come
                // back as "ab".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IO error, such as a missing file, the stack trace is printed and whatever was
            // read so far is returned, or an empty string if nothing was read.
            e.printStackTrace();
        }
        content = stringBuilder.toString();
        return content;
    }
}
