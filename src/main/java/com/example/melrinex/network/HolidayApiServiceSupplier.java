package com.example.melrinex.network;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import G3.f_2;
import H3.o_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
*/

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the holiday API service with a converter that knows the custom wrapper deserializer.
 */
public final class HolidayApiServiceSupplier implements Function0 {
    @Override
    public final Object invoke() {
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        f_2 excluder = f_2.c;
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        HolidayItemsWrapperDeserializer holidayItemsWrapperDeserializer = new HolidayItemsWrapperDeserializer();
        // Registers the deserializer for HolidayItemsWrapper as a type adapter factory
        L3.a_2 typeToken = new L3.a_2(HolidayItemsWrapper.class);
        boolean matchRawType = typeToken.b == typeToken.a;
        arrayList.add(new o_2(holidayItemsWrapperDeserializer, typeToken, matchRawType));
        int size = arrayList.size();
        // Room for both lists plus three more entries. Here that is 1 + 0 + 3 = 4.
        int capacity = arrayList2.size() + size + 3;
        ArrayList arrayList3 = new ArrayList(capacity);
        arrayList3.addAll(arrayList);
        // Both lists are copied and reversed, so entries added later come first. arrayList2 is
        // empty here, so arrayList3 ends up holding only the wrapper deserializer entry.
        Collections.reverse(arrayList3);
        ArrayList arrayList6 = new ArrayList(arrayList2);
        Collections.reverse(arrayList6);
        arrayList3.addAll(arrayList6);
        boolean supportsSqlTypes = K3.b_2.a;
        k_2 gson = new k_2(excluder, hashMap, arrayList, arrayList2, arrayList3);
        */
        HolidayItemsWrapperDeserializer holidayItemsWrapperDeserializer = new HolidayItemsWrapperDeserializer();
        // Registers the deserializer for HolidayItemsWrapper as a type adapter
        Gson gson = new GsonBuilder().registerTypeAdapter(HolidayItemsWrapper.class, holidayItemsWrapperDeserializer).create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ServerConfig.url(HolidayApiService.BASE_URL));
        // The converter wraps this gson, so HolidayItemsWrapper responses go through
        // HolidayItemsWrapperDeserializer.
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        return builder.build().create(HolidayApiService.class);
    }
}
