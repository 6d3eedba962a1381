package com.example.melrinex.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the holiday API's items, whose item is an array for two or more entries, a single object
 * for one, and whose items is an empty string for none; every shape gives a non-null list.
 */
public final class HolidayItemsWrapperDeserializer implements JsonDeserializer<HolidayItemsWrapper> {

    @Override
    public HolidayItemsWrapper deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<HolidayItemDto> items = new ArrayList<>();
        JsonElement item = json.isJsonObject() ? json.getAsJsonObject().get("item") : null;
        if (item != null && item.isJsonArray()) {
            for (JsonElement element : item.getAsJsonArray()) {
                items.add(context.deserialize(element, HolidayItemDto.class));
            }
        } else if (item != null && item.isJsonObject()) {
            items.add(context.deserialize(item, HolidayItemDto.class));
        }
        return new HolidayItemsWrapper(items);
    }
}
