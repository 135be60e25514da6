// Stands in for Newtonsoft.Json's JToken over a Jackson tree; toString gives indented JSON.
package Newtonsoft.Json.Linq;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JToken {
    private final JsonNode node;

    JToken(JsonNode node) {
        this.node = node;
    }

    @Override
    public String toString() {
        // Jackson writes "key" : value with a space before the colon, where Newtonsoft writes
        // "key": value.
        DefaultPrettyPrinter printer = new DefaultPrettyPrinter().withArrayIndenter(DefaultIndenter.SYSTEM_LINEFEED_INSTANCE);
        try {
            return new ObjectMapper().writer(printer).writeValueAsString(node);
        } catch (JsonProcessingException e) {
            throw new system.Exception(e.getMessage(), e);
        }
    }
}
