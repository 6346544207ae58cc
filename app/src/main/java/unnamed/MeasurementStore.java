package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records by app id, kind and name.
 */
public final class MeasurementStore {
    public final Map<String, String> records = new LinkedHashMap<>();

    public void put(String appId, String kind, String name, String value) {
        records.put(appId + '\u0000' + kind + '\u0000' + name, value);
    }

    public void remove(String appId, String kind, String name) {
        records.remove(appId + '\u0000' + kind + '\u0000' + name);
    }

    /**
     * The values of the given kind for the app whose names start with prefix.
     */
    public List<String> queryRecords(String appId, String kind, String prefix) {
        String key = appId + '\u0000' + kind + '\u0000' + (prefix == null ? "" : prefix);
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : records.entrySet()) {
            if (entry.getKey().startsWith(key)) {
                values.add(entry.getValue());
            }
        }
        return values;
    }
}
