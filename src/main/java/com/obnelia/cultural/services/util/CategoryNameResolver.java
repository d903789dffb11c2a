/*
 * Turns a comma-separated list of category ids into a comma-separated list of their names. The
 * lookup table is the flat JSON object in the asset Typedata.json, which maps id strings to names.
 * It is reloaded into a list of SecondBean pairs on every call, and each requested id is then
 * matched against that list.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.text.TextUtils;

import com.obnelia.cultural.services.bean.SecondBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryNameResolver {
    public static String resolveNames(String ids,Context context) {
        List<SecondBean> datas = new ArrayList<>();
        String name = "";
        try {
            String content = AssetReader.readAssetFile("Typedata.json",context);
            JSONObject map = new JSONObject(content);
            Iterator<String> keys = map.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                SecondBean bean = new SecondBean();
                bean.setId(id);
                bean.setName(map.optString(id));
                datas.add(bean);
            }
            // Output follows the order of the requested ids, not the file order, and ids with no
            // match are skipped; for example, with {"1":"A","3":"C"} and ids "3,9,1" the loop
            // yields "C,A". A null ids argument throws NullPointerException, which the catch below
            // does not handle.
            String[] idArray = ids.split(",");
            for (int i = 0; i < idArray.length; i++) {
                for (int j = 0; j < datas.size(); j++) {
                    if (idArray[i].equals(datas.get(j).getId())) {
                        if (TextUtils.isEmpty(name)) {
                            name = datas.get(j).getName();
                        } else {
                            name = name + "," + datas.get(j).getName();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The JSON is parsed before any matching starts, so on a JSONException the method
            // returns name still at its initial value.
            e.printStackTrace();
        }
        return name;
    }
}
