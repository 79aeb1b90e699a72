/*
 * Splits a list into fixed-size pages numbered from 1 and sends one page through two callbacks:
 * title receives the page number and total pages, then dispatcher receives the page items. Setters
 * return the pager for chaining, and the default page size is 19.
 */
package fr.obvovan.core.common;

import fr.obvovan.core.tuple.Pair;
import fr.obvovan.core.util.Consumer;

import java.util.List;

/**
 * Handles paging
 */
public class Pager<T>
{
    private final List<T> items;
    private int itemsPerPage;
    private Consumer<Pair<Integer, Integer>> title;
    private Consumer<List<T>> dispatcher;

    public int size()
    {
        // Rounds up: 40 items at 19 per page give 40 / 19 = 2.1, so 3 pages.
        return (int) Math.ceil((double) getItems().size() / getItemsPerPage());
    }

    public boolean isValid(int number)
    {
        return !isEmpty() && number >= 1 && number <= size();
    }

    public boolean isEmpty()
    {
        return getItems().isEmpty();
    }

    public List<T> get(int page)
    {
        if (!isValid(page)) return null;

        List<T> items = getItems();
        // Page 3 of 40 items at 19 per page: from = 38, to = 57, clamped to 40, so the last 2
        // items are returned as a view of the list.
        int from = (page - 1) * getItemsPerPage();
        int to = from + getItemsPerPage();

        if (to > items.size()) to = items.size();

        return items.subList(from, to);
    }

    public List<T> getItems()
    {
        return items;
    }

    public int getItemsPerPage()
    {
        return itemsPerPage;
    }

    public Pager<T> setItemsPerPage(int itemsPerPage)
    {
        this.itemsPerPage = itemsPerPage;
        return this;
    }

    public Pager<T> setTitle(Consumer<Pair<Integer, Integer>> title)
    {
        this.title = title;
        return this;
    }

    public Pager<T> setDispatcher(Consumer<List<T>> dispatcher)
    {
        this.dispatcher = dispatcher;
        return this;
    }

    public Pager(List<T> items)
    {
        this(items, null, null);
    }

    public Pager(List<T> items, Consumer<Pair<Integer, Integer>> title, Consumer<List<T>> dispatcher)
    {
        this(items, title, dispatcher, 19);
    }

    public Pager(List<T> items, Consumer<Pair<Integer, Integer>> title, Consumer<List<T>> dispatcher, int itemsPerPage)
    {
        this.items = items;
        this.title = title;
        this.dispatcher = dispatcher;
        this.itemsPerPage = itemsPerPage;
    }

    public void sendPage(int number)
    {
        // Nothing is sent unless both callbacks are set.
        if (dispatcher == null || title == null) return;

        List<T> pageItems = get(number);

        // An invalid page number reaches the dispatcher as null, with no title call.
        if (pageItems == null || pageItems.isEmpty()) dispatcher.accept(null);
        else
        {
            title.accept(Pair.of(number, size()));
            dispatcher.accept(pageItems);
        }
    }
}
