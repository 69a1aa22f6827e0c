/*
 * Converts java.sql.Date values to and from JSON strings in a month-abbreviation, day,
 * four-digit-year pattern. The factory hands out an adapter only when the raw type is exactly
 * java.sql.Date. For any other type it returns null, so Gson goes on to other factories.
 */
package com.google.gson.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class j
extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory(){

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            TypeAdapter<T> typeAdapter = typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new j() : null;
            return typeAdapter;
        }
    };
    /**
     * SimpleDateFormat keeps mutable parse state and is not thread-safe, so read and write are
     * synchronized on this adapter. Month names follow the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public synchronized Date read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            long l = this.format.parse(jsonReader.nextString()).getTime();
            return new Date(l);
        }
        catch (ParseException e) {
            // A string that does not match the pattern surfaces as JsonSyntaxException wrapping the ParseException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter jsonWriter, Date date) throws IOException {
        // A null date becomes a null string, which JsonWriter writes as JSON null; read turns that
        // back into null.
        String string = date == null ? null : this.format.format(date);
        jsonWriter.value(string);
    }

}
