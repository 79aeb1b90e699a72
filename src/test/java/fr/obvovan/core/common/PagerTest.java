/*
 * Checks how Pager splits a list into one-based numbered pages and how sendPage hands a title pair
 * and the page's items to the two callbacks given at construction.
 */
package fr.obvovan.core.common;

import fr.obvovan.core.tuple.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PagerTest
{
    @Test
    void sendsPagesWithTheirTitle()
    {
        List<Integer> items = new ArrayList<>();
        for (int i = 1; i <= 45; i++) items.add(i);
        List<Pair<Integer, Integer>> titles = new ArrayList<>();
        List<List<Integer>> pages = new ArrayList<>();
        Pager<Integer> pager = new Pager<>(items, titles::add, pages::add);

        // At 19 items per page, 45 items give pages of 19, 19 and 7, so page 3 is subList(38, 45)
        // and page 1 is subList(0, 19).
        assertEquals(3, pager.size());
        pager.sendPage(3);
        // Both title values equal 3 for this last page.
        assertEquals(3, (int) titles.get(0).getFirst());
        assertEquals(3, (int) titles.get(0).getSecond());
        assertEquals(items.subList(38, 45), pages.get(0));
        assertEquals(items.subList(0, 19), pager.get(1));
    }

    @Test
    void anInvalidPageGivesNull()
    {
        List<Object> sent = new ArrayList<>();
        Pager<Integer> pager = new Pager<>(Collections.singletonList(1), title -> fail("no title"), sent::add, 1);

        assertNull(pager.get(0));
        assertNull(pager.get(2));
        // An out-of-range page sends no title but still passes null to the page callback.
        pager.sendPage(2);
        assertEquals(Collections.singletonList(null), sent);
        // An empty list has no page 1.
        assertFalse(new Pager<>(Collections.emptyList()).isValid(1));
    }
}
