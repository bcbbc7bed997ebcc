/*
 * Checks a data-binding mapper that has no layouts of its own: layout lookups give 0, BR id 0 maps
 * to "_all" and id 1 to null, and collectDependencies returns four mappers in a fixed order.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.databinding.DataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    @Test
    public void answersAsItsLookupsSay() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(1));
        List<DataBinderMapper> deps = mapper.collectDependencies();
        // Each dependency is checked by index, so both the order and the count of four are part of
        // the contract.
        assertEquals(4, deps.size());
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, deps.get(0).getClass());
        assertEquals(com.drake.brv.DataBinderMapperImpl.class, deps.get(1).getClass());
        assertEquals(com.merge.oversea.DataBinderMapperImpl.class, deps.get(2).getClass());
        assertEquals(com.ixdazo.app.ads.adsmodule.DataBinderMapperImpl.class, deps.get(3).getClass());
        assertEquals("_all", deps.get(3).convertBrIdToString(0));
    }
}
