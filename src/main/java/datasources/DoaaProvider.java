package datasources;

import android.content.Context;

import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The doaa groups and the tasabeeh lists that the home screen offers, by name, in the order of
 * their asset files.
 */
public class DoaaProvider {

    /** Each group's doaas: a title with its short texts (assets/doaa_groups.json). */
    public static LinkedHashMap<String, ArrayList<DoaaTitleAndSmalList>> getGroups(Context context) {
        return read(context, "doaa_groups.json",
                new TypeToken<LinkedHashMap<String, ArrayList<DoaaTitleAndSmalList>>>() {}.getType());
    }

    /** Each tasabeeh list's texts (assets/tasabeeh.json). */
    public static LinkedHashMap<String, ArrayList<String>> getTasabeeh(Context context) {
        return read(context, "tasabeeh.json", new TypeToken<LinkedHashMap<String, ArrayList<String>>>() {}.getType());
    }

    static <T> T read(Context context, String asset, Type type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + asset, e);
        }
    }
}
