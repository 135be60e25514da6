// Stands in for Newtonsoft.Json's JsonConvert over Jackson: DeserializeObject<T> with the type
// argument recorded on the generic method.
package Newtonsoft.Json;

import java.util.Iterator;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import system.Collections.Generic.Dictionary_2;
import system.Reflection.MethodInfo;
import system.Type;

public final class JsonConvert {
    private JsonConvert() {
    }

    public static Object DeserializeObject_1(String value, MethodInfo method) {
        Type target = method.GetGenericArguments()[0];
        // Only a dictionary target is accepted, unlike Newtonsoft.Json, which deserializes into
        // any type.
        if (target.getJavaClass() != Dictionary_2.class) {
            throw new system.Exception("Deserializing into " + target.get_FullName() + " is not supported.");
        }
        JsonNode tree;
        try {
            tree = new ObjectMapper().readTree(value);
        } catch (JsonProcessingException e) {
            throw new system.Exception(e.getOriginalMessage(), e);
        }
        if (tree == null || !tree.isObject()) {
            throw new system.Exception("Cannot deserialize the current JSON value into type '" + target.get_FullName() + "'.");
        }
        Dictionary_2 dictionary = new Dictionary_2(target);
        for (Iterator<Map.Entry<String, JsonNode>> fields = tree.fields(); fields.hasNext();) {
            Map.Entry<String, JsonNode> field = fields.next();
            JsonNode node = field.getValue();
            if (node.isContainerNode()) {
                throw new system.Exception("Unexpected character encountered while parsing value: " + (node.isObject() ? "{" : "[") + ". Path '" + field.getKey() + "'.");
            }
            // Every scalar is stored as its text, so 5 becomes "5"; Newtonsoft.Json keeps numbers
            // and booleans typed when the value type is Object.
            dictionary.set_Item$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(field.getKey(), node.isNull() ? null : node.asText());
        }
        return dictionary;
    }
}
