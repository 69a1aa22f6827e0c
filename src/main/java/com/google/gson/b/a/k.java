/*
 * Converts java.sql.Time values to and from JSON strings in a 12-hour clock pattern with seconds
 * and an AM/PM marker. The factory supplies an adapter only for the exact raw type java.sql.Time
 * and returns null for every other type.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class k
extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory(){

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            TypeAdapter<T> typeAdapter = typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new k() : null;
            return typeAdapter;
        }
    };
    /**
     * Each adapter owns its own formatter. SimpleDateFormat is not thread-safe, so the
     * synchronized methods serialize access to it.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public synchronized Time read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // The pattern has no date fields, so the parsed instant keeps the formatter's default
            // date, and only its millisecond value is carried into the Time.
            Date date = this.format.parse(jsonReader.nextString());
            return new Time(date.getTime());
        }
        catch (ParseException e) {
            // A string that does not match the pattern is wrapped in JsonSyntaxException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter jsonWriter, Time time) throws IOException {
        String string = time == null ? null : this.format.format(time);
        jsonWriter.value(string);
    }

}
