// Stands in for Newtonsoft.Json's JObject: a JSON object read by Jackson.
package Newtonsoft.Json.Linq;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JObject extends JToken {
    private JObject(JsonNode node) {
        super(node);
    }

    public static JObject Parse(String json) {
        JsonNode node;
        try {
            node = new ObjectMapper().readTree(json);
        } catch (JsonProcessingException e) {
            // Bad JSON throws system.Exception here, where Newtonsoft throws JsonReaderException.
            throw new system.Exception(e.getOriginalMessage(), e);
        }
        if (node == null || !node.isObject()) {
            throw new system.Exception("Error reading JObject from JsonReader.");
        }
        return new JObject(node);
    }
}
