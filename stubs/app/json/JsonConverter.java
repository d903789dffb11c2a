// Stand-in for the JSON helper of the Tencent face-verification SDK (app.json.JsonConverter), written
// from its caller app/crypto/wrapper/CryptoWrapper: JSON to object with Gson.
package app.json;

import com.google.gson.Gson;

/** JSON text to objects. */
public class JsonConverter {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
