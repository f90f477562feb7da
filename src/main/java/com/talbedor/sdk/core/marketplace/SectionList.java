/*
 * Parses a JSON object string, keeps it as a JSONObject, and builds a separate list of
 * MarketplaceEntry values from its "sections" array. Every List method works only on that list,
 * never on the JSON keys. The constructor fills the list once. Each method also steps two static
 * counters, lastState and nextState, which all instances share. In add(int, Object),
 * addAll(Collection), indexOf, iterator, remove(Object), remove(int) and get, the counter parity
 * decides whether a null-receiver call is reached, always after the list operation has run.
 */
package com.talbedor.sdk.core.marketplace;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SectionList extends JSONObject implements List {
  private static int lastState = 0;
  /**
   * Instance initializers run after super(str) but before the constructor body, so the loop can
   * already add to this list.
   */
  private final List<MarketplaceEntry> sections = new ArrayList<>();
  private static int nextState = 1;

  @Override
  public final void add(int i, Object obj) {
    int i2 = nextState + 119 - 1;
    // i3 = nextState + 117; from the initial nextState of 1, lastState becomes 118.
    int i3 = (i2 | 0xffffffff) + (i2 & ~0);
    lastState = i3 % 128;
    if (i3 % 2 != 0) {
    }
    // A non-MarketplaceEntry argument throws ClassCastException here, before the list changes.
    MarketplaceEntry marketplaceEntry = (MarketplaceEntry) obj;
    this.sections.add(i, marketplaceEntry);
    int i4 = lastState;
    int i5 = ((i4 | 0x2b) << 1) - (i4 ^ 0x2b);
    nextState = i5 % 128;
    // i5 = lastState + 43; with lastState 118 that is 161, which is odd, so case 50 breaks. An
    // even i5 reaches the default branch after the insert has already happened.
    switch (i5 % 2 != 0 ? 50 : 26) {
      case 50:
        break;
      default:
        ((SectionList) null).superHashCode();
        break;
    }
  }

  @Override
  public final boolean add(Object obj) {
    // lastState = (nextState + 85) % 128, replaced below by (nextState + 61) % 128; the return
    // value is whatever sections.add gives.
    int i = nextState + 85;
    lastState = i % 128;
    if (i % 2 != 0) {
    }
    MarketplaceEntry marketplaceEntry = (MarketplaceEntry) obj;
    boolean add = this.sections.add(marketplaceEntry);
    int i2 = nextState;
    int i3 = (i2 & 0x3d | i2 ^ 0x3d) + (i2 & 0x3d);
    lastState = i3 % 128;
    if (i3 % 2 == 0) {
    }
    return add;
  }

  @Override
  public final Object set(int i, Object obj) {
    int i2 = lastState;
    int i3 = (i2 | 0x6d) << 1;
    int i4 = ~i2 & 0x6d | i2 & ~0x6d;
    // i5 = lastState + 109; both branches do the same set and return the element previously at i.
    int i5 = ((-i4 & i3) << 1) + (-i4 ^ i3);
    nextState = i5 % 128;
    MarketplaceEntry marketplaceEntry2;
    if (i5 % 2 != 0) {
      MarketplaceEntry marketplaceEntry = (MarketplaceEntry) obj;
      marketplaceEntry2 = this.sections.set(i, marketplaceEntry);
    } else {
      MarketplaceEntry marketplaceEntry = (MarketplaceEntry) obj;
      marketplaceEntry2 = this.sections.set(i, marketplaceEntry);
    }
    int i6 = lastState;
    int i7 = (i6 | 0x48) + (i6 & 0x48);
    // i7 = lastState + 72, less one, so nextState = (lastState + 71) % 128.
    int i8 = (i7 | 0xffffffff) + (i7 & ~0);
    nextState = i8 % 128;
    if (i8 % 2 != 0) {
    }
    return marketplaceEntry2;
  }

  public SectionList(String str) throws JSONException, ParseException {
    super(str);
    // Throws JSONException if "sections" is missing or not an array; an empty array leaves the
    // list empty.
    JSONArray jSONArray = getJSONArray("sections");
    int i2;
    int i3;
    // The update step works out to i + 1.
    for (int i = 0; i < jSONArray.length(); i = ((i3 & i2) << 1) + (i2 ^ i3)) {
      // Each element is serialized back to text and parsed again by MarketplaceEntry; an element
      // that is not an object makes getJSONObject throw.
      MarketplaceEntry marketplaceEntry = new MarketplaceEntry(jSONArray.getJSONObject(i).toString());
      // Entries typed -1 are dropped, so list positions need not match array indices: types [2,
      // -1, 5] give a two-entry list whose index 1 is the third array element.
      if (marketplaceEntry.getType() != -1) {
        this.sections.add(marketplaceEntry);
      }
      // i4 = i - 67, and i2 + i3 adds 68 back.
      int i4 = ((i & ~0x41) << 1) + (i ^ 0xffffffbe) - 1;
      i2 = (i4 | 0x44) << 1;
      i3 = -((i4 | 0x44) & ~(i4 & 0x44));
    }
  }

  @Override
  public final boolean addAll(int i, Collection collection) {
    int i2 = nextState + 125 - 1;
    // nextState + 123; both branches insert the collection at index i.
    int i3 = ((i2 & ~0) << 1) + ~i2;
    lastState = i3 % 128;
    boolean addAll;
    if (i3 % 2 == 0) {
      addAll = this.sections.addAll(i, collection);
    } else {
      addAll = this.sections.addAll(i, collection);
    }
    int i4 = lastState;
    int i5 = i4 & 0x49;
    int i6 = -(i4 & 0x49 | i4 ^ 0x49);
    int i7 = (-i6 | i5) + (-i6 & i5);
    nextState = i7 % 128;
    if (i7 % 2 != 0) {
    }
    return addAll;
  }

  @Override
  public final boolean addAll(Collection collection) {
    int i = nextState;
    int i2 = (i | 0x44) + (i & 0x44) - 1;
    lastState = i2 % 128;
    // i2 = nextState + 67. The initial 1 gives 68, which is even, so the default branch runs. An
    // odd i2 reaches case 0, where the collection is already appended before the null-receiver
    // call.
    switch (i2 % 2 == 0 ? 99 : 0) {
      case 0:
        boolean addAll = this.sections.addAll(collection);
        ((SectionList) null).superHashCode();
        return addAll;
      default:
        return this.sections.addAll(collection);
    }
  }

  @Override
  public final void clear() {
    int i = lastState;
    // nextState = lastState + 117, then lastState = nextState + 69 (mod 128); only the list is
    // cleared, and the JSON keys stay.
    int i2 = ((i & 0x75) << 1) + (i ^ 0x75);
    nextState = i2 % 128;
    if (i2 % 2 == 0) {
    }
    this.sections.clear();
    int i3 = nextState;
    int i4 = ((i3 | 0x45) << 1) - ((i3 | 0x45) & ~(i3 & 0x45));
    lastState = i4 % 128;
    if (i4 % 2 == 0) {
    }
  }

  @Override
  public final boolean contains(Object obj) {
    int i = nextState;
    // Works out to nextState + 103; both branches give the same answer.
    int i2 = ((i ^ 0x67 | i & 0x67) << 1) - ~-((i | 0x67) & ~(i & 0x67)) - 1;
    lastState = i2 % 128;
    if (i2 % 2 != 0) {
      return this.sections.contains(obj);
    }
    return this.sections.contains(obj);
  }

  @Override
  public final boolean containsAll(Collection collection) {
    int i = lastState;
    int i2 = (i ^ 0x57 | i & 0x57) << 1;
    int i3 = -(i ^ 0x57);
    // i2 + i3, which is lastState + 87.
    int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
    nextState = i4 % 128;
    boolean containsAll;
    if (i4 % 2 != 0) {
      containsAll = this.sections.containsAll(collection);
    } else {
      containsAll = this.sections.containsAll(collection);
    }
    int i5 = nextState + 65;
    lastState = i5 % 128;
    if (i5 % 2 == 0) {
    }
    return containsAll;
  }

  @Override
  public final int indexOf(Object obj) {
    int i = nextState + 122 - 1;
    lastState = i % 128;
    // nextState + 121. The initial 1 gives 122, which is even, so case 1 runs. An odd value takes
    // the default branch, which computes the index before the null-receiver call.
    switch (i % 2 == 0 ? 1 : 0) {
      case 1:
        return this.sections.indexOf(obj);
      default:
        int indexOf = this.sections.indexOf(obj);
        ((SectionList) null).superHashCode();
        return indexOf;
    }
  }

  @Override
  public final boolean isEmpty() {
    int i = nextState;
    int i2 = (i ^ 0x51 | i & 0x51) << 1;
    int i3 = ~i & 0x51 | i & ~0x51;
    // Equals nextState + 81; both cases return the same result.
    int i4 = (-i3 | i2) + (-i3 & i2);
    lastState = i4 % 128;
    switch (i4 % 2 == 0 ? 'b' : ' ') {
      default:
        return this.sections.isEmpty();
      case ' ':
        return this.sections.isEmpty();
    }
  }

  @Override
  public final Iterator<MarketplaceEntry> iterator() {
    int i = lastState;
    int i2 = ((i & 0x3f) << 1) + (i ^ 0x3f);
    nextState = i2 % 128;
    // lastState + 63. The initial 0 gives 63, which is odd, so case 14 runs. An even value creates
    // the iterator first and then reaches the null-receiver call.
    switch (i2 % 2 != 0 ? 14 : 11) {
      case 14:
        return this.sections.iterator();
      default:
        Iterator<MarketplaceEntry> it = this.sections.iterator();
        ((SectionList) null).superHashCode();
        return it;
    }
  }

  @Override
  public final int lastIndexOf(Object obj) {
    int i = lastState;
    // (i & 0x65) + (i | 0x65), which is lastState + 101.
    int i2 = (i & 0x65) - ~(i | 0x65) - 1;
    nextState = i2 % 128;
    if (i2 % 2 == 0) {
    }
    int lastIndexOf = this.sections.lastIndexOf(obj);
    int i3 = lastState;
    int i4 = ((i3 | 0x15) << 1) - (~i3 & 0x15 | i3 & ~0x15);
    nextState = i4 % 128;
    if (i4 % 2 != 0) {
    }
    return lastIndexOf;
  }

  @Override
  public final ListIterator<MarketplaceEntry> listIterator() {
    int i = nextState;
    // nextState + 23; both cases return an iterator starting at position 0.
    int i2 = (i & 0x17) - ~(i & 0x17 | i ^ 0x17) - 1;
    lastState = i2 % 128;
    switch (i2 % 2 == 0 ? 'Q' : '?') {
      case 'Q':
        return this.sections.listIterator();
      default:
        return this.sections.listIterator();
    }
  }

  @Override
  public final ListIterator<MarketplaceEntry> listIterator(int i) {
    int i2 = nextState;
    int i3 = i2 & 7;
    int i4 = -(i2 | 7);
    // nextState + 7, then lastState + 3 below; the returned iterator starts at index i.
    int i5 = ((-i4 | i3) << 1) - (-i4 ^ i3);
    lastState = i5 % 128;
    if (i5 % 2 != 0) {
    }
    ListIterator<MarketplaceEntry> listIterator = this.sections.listIterator(i);
    int i6 = lastState;
    int i7 = i6 & 3;
    int i8 = -(i6 | 3);
    int i9 = ((-i8 | i7) << 1) - (-i8 ^ i7);
    nextState = i9 % 128;
    if (i9 % 2 != 0) {
    }
    return listIterator;
  }

  @Override
  public final boolean remove(Object obj) {
    int i = nextState;
    int i2 = ((i & 0x3f) << 1) + (i ^ 0x3f);
    lastState = i2 % 128;
    // nextState + 63. The initial 1 gives 64, which is even, so the default branch runs. An odd
    // value removes the element first and then reaches the null-receiver call.
    switch (i2 % 2 == 0 ? 62 : 34) {
      case 34:
        boolean remove = this.sections.remove(obj);
        ((SectionList) null).superHashCode();
        return remove;
      default:
        return this.sections.remove(obj);
    }
  }

  @Override
  public final boolean removeAll(Collection collection) {
    int i = nextState;
    int i2 = ~(i & 0x13) & (i | 0x13);
    int i3 = -((i & 0x13) << 1);
    // nextState + 19, then lastState + 23 below.
    int i4 = ((-i3 | i2) << 1) - (-i3 ^ i2);
    lastState = i4 % 128;
    if (i4 % 2 != 0) {
    }
    boolean removeAll = this.sections.removeAll(collection);
    int i5 = lastState;
    int i6 = (i5 | 0x17) << 1;
    int i7 = -((i5 | 0x17) & ~(i5 & 0x17));
    int i8 = ((i7 & i6) << 1) + (i6 ^ i7);
    nextState = i8 % 128;
    if (i8 % 2 != 0) {
    }
    return removeAll;
  }

  @Override
  public final boolean retainAll(Collection collection) {
    int i = nextState;
    int i2 = i ^ 0x33;
    int i3 = -((i & 0x33) << 1);
    // nextState + 51; lastState is then replaced by nextState + 115.
    int i4 = (-i3 | i2) + (-i3 & i2);
    lastState = i4 % 128;
    boolean retainAll;
    if (i4 % 2 == 0) {
      retainAll = this.sections.retainAll(collection);
    } else {
      retainAll = this.sections.retainAll(collection);
    }
    int i5 = nextState;
    int i6 = i5 & 0x73;
    int i7 = -(i5 | 0x73);
    int i8 = ((-i7 & i6) << 1) + (-i7 ^ i6);
    lastState = i8 % 128;
    if (i8 % 2 == 0) {
    }
    return retainAll;
  }

  @Override
  public final int size() {
    int i = nextState;
    int i2 = (i ^ 0x45 | i & 0x45) << 1;
    int i3 = i ^ 0x45;
    // nextState + 69; below, i6 is nextState + 92 and i7 one less.
    int i4 = (-i3 | i2) + (-i3 & i2);
    lastState = i4 % 128;
    if (i4 % 2 != 0) {
    }
    int size = this.sections.size();
    int i5 = nextState;
    int i6 = ((i5 & 0x5c) << 1) + (i5 ^ 0x5c);
    int i7 = ((i6 & ~0) << 1) + ~i6;
    lastState = i7 % 128;
    if (i7 % 2 == 0) {
    }
    return size;
  }

  @Override
  public final List<MarketplaceEntry> subList(int i, int i2) {
    int i3 = nextState;
    int i4 = i3 ^ 0x41;
    int i5 = (i3 & 0x41) << 1;
    int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
    lastState = i6 % 128;
    if (i6 % 2 != 0) {
    }
    // ArrayList.subList returns a view over sections, so changes through it change this list.
    List<MarketplaceEntry> subList = this.sections.subList(i, i2);
    int i7 = nextState;
    int i8 = ((i7 & 0x4f) << 1) + (i7 ^ 0x4f);
    lastState = i8 % 128;
    if (i8 % 2 == 0) {
    }
    return subList;
  }

  @Override
  public final Object[] toArray() {
    // nextState + 41; both cases copy the list into a new array.
    int i = nextState + 42 + 0 - 1;
    lastState = i % 128;
    Object[] array;
    switch (i % 2 == 0 ? 54 : 1) {
      case 54:
        array = this.sections.toArray();
        break;
      default:
        array = this.sections.toArray();
        break;
    }
    int i2 = lastState;
    int i3 = (~(i2 & 0x23) & (i2 | 0x23)) - ~((i2 & 0x23) << 1) - 1;
    nextState = i3 % 128;
    if (i3 % 2 != 0) {
    }
    return array;
  }

  @Override
  public final Object[] toArray(Object[] tArr) {
    int i = lastState + 71 - 1;
    // lastState + 69, followed by lastState + 107 for nextState.
    int i2 = ((i | 0xffffffff) << 1) - ~i;
    nextState = i2 % 128;
    if (i2 % 2 == 0) {
    }
    Object[] array = this.sections.toArray(tArr);
    int i3 = lastState;
    int i4 = (i3 ^ 0x6b | i3 & 0x6b) << 1;
    int i5 = (i3 | 0x6b) & ~(i3 & 0x6b);
    int i6 = ((-i5 & i4) << 1) + (-i5 ^ i4);
    nextState = i6 % 128;
    if (i6 % 2 != 0) {
    }
    return array;
  }

  @Override
  public final Object remove(int i) {
    int i2 = lastState;
    int i3 = (i2 | 0x61) + (i2 & 0x61);
    nextState = i3 % 128;
    // lastState + 97. The initial 0 gives 97, which is odd, so case 'O' runs. An even value
    // removes the element at i first and then reaches the null-receiver call.
    switch (i3 % 2 != 0 ? 'O' : '*') {
      case 'O':
        return this.sections.remove(i);
      default:
        MarketplaceEntry remove = this.sections.remove(i);
        ((SectionList) null).superHashCode();
        return remove;
    }
  }

  @Override
  public final Object get(int i) {
    int i2 = lastState;
    int i3 = (i2 | 0x37) + (i2 & 0x37);
    nextState = i3 % 128;
    if (i3 % 2 == 0) {
    }
    // Runs before the parity check, so an out-of-range i throws IndexOutOfBoundsException here.
    MarketplaceEntry marketplaceEntry = this.sections.get(i);
    int i4 = lastState;
    int i5 = ((i4 | 0x4b) << 1) - (i4 ^ 0x4b);
    nextState = i5 % 128;
    // i5 = lastState + 75. The initial 0 gives 75, which is odd, so the default branch runs. An
    // even i5 reaches case 0 after the element is fetched.
    switch (i5 % 2 != 0 ? 1 : 0) {
      case 0:
        ((SectionList) null).superHashCode();
        break;
      default:
        break;
    }
    return marketplaceEntry;
  }

  // Called on a null receiver in the guard branches, so reaching them throws NullPointerException.
  private int superHashCode() {
    return super.hashCode();
  }
}
