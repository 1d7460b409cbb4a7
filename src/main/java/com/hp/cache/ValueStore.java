/*
 * Records numeric stamps under string keys and gives each extra stamp for a key its own indexed
 * name. A key first maps to a single Long. store turns it into a list of StoredValue entries named
 * key[1], key[2] and so on once a different stamp arrives, and removeEntry turns a two-entry list
 * back into a Long. lookup and resolveKey accept either a plain key or an indexed name, while keys
 * lists the names lookup can find. The lookup and update methods read SampleManager.enabled and
 * take shorter paths when it is set.
 */
package com.hp.cache;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ValueStore
{
    /**
     * store and removeEntry keep each value either a Long holding a key's only stamp or an
     * ArrayList of two or more StoredValue entries with distinct stamps.
     */
    private Hashtable entries = new Hashtable();
    private static String[] strings = loadStrings();

    ValueStore()
    {
    }

    /**
     * Returns true only when the key holds stamp l, either as its Long or as one of its list
     * entries, and a missing key gives false. When enabled is set, only key presence is reported.
     */
    boolean hasEntry(String s, long l)
    {
        boolean enabled = SampleManager.enabled;
        boolean flag = entries.containsKey(s);
        if(enabled || !flag)
            return flag;
        Object obj = entries.get(s);
        if(!(obj instanceof Long))
        {
            ArrayList arraylist = (ArrayList)obj;
            int i = arraylist.size();
            int j = 0;
            do
            {
                if(j >= i)
                    break;
                StoredValue storedvalue = (StoredValue)arraylist.get(j);
                if(storedvalue.stamp == l)
                    break;
                j++;
            } while(true);
            return j < i;
        }
        long l1 = ((Long)obj).longValue();
        return l1 == l;
    }

    /**
     * Returns true when l was added and false when the key already holds it. For example,
     * store("k",5) maps k to 5, then store("k",9) builds k[1]=5, k[2]=9, and repeating
     * store("k",9) returns false.
     */
    boolean store(String s, long l)
    {
        boolean enabled = SampleManager.enabled;
        boolean flag = entries.containsKey(s);
        if(enabled)
            return flag;
        if(flag)
        {
            Object obj = entries.get(s);
            if(obj instanceof Long)
            {
                if(((Long)obj).longValue() == l)
                    return false;
                // a second stamp turns the single value into a list of two
                ArrayList arraylist = new ArrayList();
                StoredValue storedvalue = new StoredValue();
                storedvalue.name = s + strings[0];
                storedvalue.stamp = ((Long)obj).longValue();
                arraylist.add(storedvalue);
                StoredValue storedvalue1 = new StoredValue();
                storedvalue1.name = s + strings[1];
                storedvalue1.stamp = l;
                arraylist.add(storedvalue1);
                entries.put(s, arraylist);
                return true;
            }
            ArrayList arraylist1 = (ArrayList)obj;
            int i = arraylist1.size();
            int j = 0;
            do
            {
                if(j >= i)
                    break;
                StoredValue storedvalue2 = (StoredValue)arraylist1.get(j);
                if(storedvalue2.stamp == l)
                    break;
                j++;
            } while(true);
            if(j == i)
            {
                StoredValue storedvalue3 = new StoredValue();
                // The new index follows the last entry's index rather than the list size. So after
                // k[2] is removed from k[1],k[2],k[3], the next stamp is named k[4] and no name is
                // reused.
                int i1 = parseIndex(((StoredValue)arraylist1.get(i - 1)).name);
                i1++;
                storedvalue3.name = s + "[" + i1 + "]";
                storedvalue3.stamp = l;
                arraylist1.add(storedvalue3);
                return true;
            }
            return false;
        }
        entries.put(s, new Long(l));
        return true;
    }

    // returns the positive number in a trailing "[n]", or -1
    private int parseIndex(String s)
    {
        boolean enabled = SampleManager.enabled;
        int i = s.lastIndexOf(']');
        if(enabled)
            return i;
        if(i == s.length() - 1)
        {
            int k = s.lastIndexOf('[');
            if(k != -1 && k < i)
            {
                String s2 = s.substring(k + 1, i);
                int l = 0;
                try
                {
                    l = Integer.parseInt(s2);
                }
                catch(Exception exception)
                {
                }
                // Zero, negatives and text that Integer.parseInt rejects (left at 0 by the empty
                // catch) all yield -1. For example, "k[12]" gives 12, while "k[0]" and "k[x]" give
                // -1.
                if(l > 0)
                    return l;
            }
        }
        return -1;
    }

    /**
     * Returns -1L on a miss, so a stored stamp of -1 cannot be told apart from no match.
     */
    long lookup(String s)
    {
        boolean enabled = SampleManager.enabled;
        Object obj = entries.get(s);
        int j = obj instanceof Long ? 1 : 0;
        if(!enabled)
        {
            if(j != 0)
                return ((Long)obj).longValue();
            // A key mapped to a list is not a name itself, so lookup("k") gives -1 there. Only an
            // indexed name such as "k[2]" reaches the list.
            j = parseIndex(s);
        }
        if(!enabled)
        {
            if(j == -1)
                return -1L;
            j = s.lastIndexOf('[');
        }
        // The base key is everything before the last '[', for example "k" for "k[2]". Its value
        // must be a list for the name to match.
        String s1 = s.substring(0, j);
        if(!enabled && !(entries.get(s1) instanceof ArrayList))
            return -1L;
        ArrayList arraylist = (ArrayList)entries.get(s1);
        int l = arraylist.size();
        for(int i1 = 0; i1 < l; i1++)
        {
            StoredValue storedvalue = (StoredValue)arraylist.get(i1);
            if(enabled)
                break;
            // Matching compares full stored names, so "k[02]" parses as index 2 but still finds
            // nothing.
            if(storedvalue.name.equals(s))
                return storedvalue.stamp;
        }
        return -1L;
    }

    /**
     * Returns a key present in the table as it is, and returns the base key for an indexed name
     * found in that key's list (for example, "k[2]" gives "k"). Anything else gives null.
     */
    String resolveKey(String s)
    {
        boolean enabled = SampleManager.enabled;
        if(entries.get(s) != null)
            return s;
        int j = parseIndex(s);
        if(!enabled)
        {
            if(j == -1)
                return null;
            j = s.lastIndexOf('[');
        }
        String s1 = s.substring(0, j);
        if(!enabled && !(entries.get(s1) instanceof ArrayList))
            return null;
        ArrayList arraylist = (ArrayList)entries.get(s1);
        int l = arraylist.size();
        for(int i1 = 0; i1 < l; i1++)
        {
            StoredValue storedvalue = (StoredValue)arraylist.get(i1);
            if(enabled)
                break;
            if(storedvalue.name.equals(s))
                return s1;
        }
        return null;
    }

    /**
     * Removes the first stamp equal to l in Hashtable iteration order, which is unspecified, and
     * reports whether one was found.
     */
    boolean removeEntry(long l)
    {
        boolean enabled = SampleManager.enabled;
        Set set = entries.entrySet();
        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            Object obj = entry.getValue();
            if(!enabled && obj instanceof Long)
            {
                long l1 = ((Long)entry.getValue()).longValue();
                if(l1 != l)
                    continue;
                set.remove(entry);
                return true;
            }
            ArrayList arraylist = (ArrayList)obj;
            int i = arraylist.size();
            int j = 0;
            while(j < i)
            {
                StoredValue storedvalue = (StoredValue)arraylist.get(j);
                if(enabled || storedvalue.stamp == l)
                    break;
                j++;
            }
            if(!enabled)
            {
                if(j >= i)
                    continue;
                // Lists of three or more only shrink and keep their existing names. For example,
                // k[1],k[2],k[3] without k[2] leaves k[1],k[3].
                if(i != 2)
                {
                    arraylist.remove((StoredValue)arraylist.get(j));
                    return true;
                }
            }
            else if(j != i)
            {
                arraylist.remove((StoredValue)arraylist.get(j));
                return true;
            }
            // only one value is left: store it as a single value again
            StoredValue storedvalue3;
            // The survivor is the entry not at j. For example, k[1]=5, k[2]=9 with l=5 leaves k
            // mapped to Long 9.
            if(j == 0)
            {
                storedvalue3 = (StoredValue)arraylist.get(1);
                if(enabled)
                    storedvalue3 = (StoredValue)arraylist.get(0);
            } else
            {
                storedvalue3 = (StoredValue)arraylist.get(0);
            }
            String s1 = storedvalue3.name;
            int l2 = s1.lastIndexOf('[');
            String s2;
            // Stripping the trailing index recovers the map key, because store names list entries
            // as that key plus "[n]".
            if(l2 != -1 && parseIndex(s1) != -1)
                s2 = s1.substring(0, l2);
            else
                s2 = s1;
            Long long1 = new Long(storedvalue3.stamp);
            set.remove(entry);
            entries.put(s2, long1);
            return true;
        }
        return false;
    }

    /**
     * Returns the plain key for each single value and each entry name, such as k[1] and k[2], for
     * a list, all in Hashtable iteration order. When enabled is set, each list adds only its first
     * entry, and an empty list stops the scan.
     */
    Object[] keys()
    {
        boolean enabled = SampleManager.enabled;
        ArrayList arraylist = new ArrayList();
        for(Iterator iterator = entries.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            Object obj = entry.getValue();
            if(!enabled && obj instanceof Long)
            {
                arraylist.add((String)entry.getKey());
                continue;
            }
            ArrayList arraylist1 = (ArrayList)obj;
            int i = arraylist1.size();
            if(enabled && i == 0)
                break;
            for(int j = 0; j < i; j++)
            {
                StoredValue storedvalue = (StoredValue)arraylist1.get(j);
                arraylist.add(storedvalue.name);
                if(enabled)
                    break;
            }
        }
        return arraylist.toArray();
    }

    private static void decodeStrings()
    {
        String as[] = new String[2];
        char ac[] = "".toCharArray();
        for(int j = 0; j < ac.length; j++)
        {
            char c2;
            switch(j % 5)
            {
            case 0:
                c2 = 28;
                break;

            case 1:
                c2 = 7;
                break;

            case 2:
                c2 = 45;
                break;

            case 3:
                c2 = 114;
                break;

            default:
                c2 = 26;
                break;
            }
            ac[j] = (char)(ac[j] ^ c2);
        }

        as[0] = "[1]";
        char ac3[] = "".toCharArray();
        for(int j1 = 0; j1 < ac3.length; j1++)
        {
            char c4;
            switch(j1 % 5)
            {
            case 0:
                c4 = 28;
                break;

            case 1:
                c4 = 7;
                break;

            case 2:
                c4 = 45;
                break;

            case 3:
                c4 = 114;
                break;

            default:
                c4 = 26;
                break;
            }
            ac3[j1] = (char)(ac3[j1] ^ c4);
        }

        as[1] = "[2]";
        // When store first builds a list, index 0 ("[1]") names the older stamp and index 1
        // ("[2]") names the newer one.
        strings = as;
    }

    private static String[] loadStrings()
    {
        if(strings == null)
            decodeStrings();
        return strings;
    }

}
