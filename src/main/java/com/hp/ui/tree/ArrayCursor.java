package com.hp.ui.tree;

import com.hp.util.text.NameNormalizer;
import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * A ArrayCursor holds an nD array of CellValue elements. For an array of
 * rank one a cursor moves between the elements, identifying a current Leaf
 * element and indicating whether a next and/or previous element exist. Other
 * methods provide rank and dimension information. A ArrayCursor is
 * constructed as an empty skeleton without an underlying array being
 * instantiated. It is built by setting the dimension sizes and
 * then calling createArray to create the actual array.
 */
public class ArrayCursor extends CellValue {

    /** Type name of the array cursor's elements */
    String		typeName;
    /** Dimensions of underlying array, value 0 means empty dimension */
    int[]		dimensions;
    /** Array of CellValue elements */ 
    Object		array;
    /** Used internally while filling the array from the element list */
    int			position;
    /** Displayed value of node or entire array */
    String		display;
    /** Index of the current element in the first dimension */
    private int		cursor = 0;

    /**
     * Constructs a ArrayCursor Node with a type name.
     *
     * @param typeName the type name of the array's elements.
     * @param name the name of the array
     * @param rank the rank of the array
     */
    public ArrayCursor(String typeName, String name, int rank, long time) {
	super(2, name, time);
	this.typeName = typeName;
	position = 0;
	dimensions = new int[rank];
	display = "";
    }

    /**
     * Used to set a dimension of a ArrayCursor's array. This is only
     * valid prior to the ArrayCursor underlying array instantiation.
     *
     * @param index the index of the dimension to be set, 0 to rank-1
     * @param value The size of the dimension, this may be set to zero
     * for an empty dimension.
     */
    public void setDimension(int index, int value) {
	dimensions[index] = value;
    }

    /**
     * @return The size of a dimension or zero if the dimension is empty.
     */
    public int getDimension(int index) {
	return dimensions[index];
    }

    /**
     * Creates the underlying array of CellValue elements with the set
     * dimensions and builds the displayed value.
     */
    public void createArray() {
	assert dimensions.length > 0;
	array = Array.newInstance(CellValue.class, dimensions);
	buildDisplay();
    }

    private void buildDisplay() {
	display = NameNormalizer.toTypeName(typeName);
	display = NameNormalizer.replaceIndices(display, dimensions);	
    }

    /**
     * Fills the underlying array from the inherited element list and, when
     * the first element is a Leaf, derives the array's type name from it.
     */
    public void buildTypeName() {
	fillArray(dimensions.length, array, elements);
	position = 0;
	if (dimensions.length <= 0) return;
	if (dimensions[0] <= 0) return;
	Object element = Array.get(array, 0);
	if (!(element instanceof Leaf)) return;
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < dimensions.length; i++)
	    sb.append('[');
	Leaf leaf = (Leaf) element;
	sb.append('L');
	sb.append(leaf.toString());
	typeName = sb.toString();
	buildDisplay();
    }

    /**
     * @return the type name of the array.
     */
    public String getTypeName() {
	return typeName;
    }

    public Object getArray() {
	return array;
    }

    /**
     * Recursively fills an array and its sub-arrays, taking the elements of
     * the deepest level in order from a list.
     *
     * @param level specifies the level of recursion and the dimension
     *  of the passed array. When level <= 1, this is the last
     *	dimension/level of array and the array's elements are filled
     *  from the list.
     * @param array is an array dimension
     * @param list the elements which fill in the lowest dimension of
     *  the array.
     */
    private void fillArray(int level, Object array, ArrayList list) {
	int len = Array.getLength(array);
	for (int i = 0; i < len; i++)
	    if (level > 1)
		fillArray(level - 1, Array.get(array, i), list);
	    else
		Array.set(array, i, list.get(position++));
    }

    /**
     * @return the simplified array type and name.
     */
    @Override
    public String toString() {
	return display;
    }

    /**
     * Gets the rank of the array.
     *
     * @return the number of dimensions in the underlying array
     */
    public int getRank() {
	return dimensions.length;
    }

    /**
     * Identifies the current Leaf object in an array.
     *
     * @return the current Leaf object or null if none
     */
    public Leaf current() {
	if (dimensions.length == 1 && isNodeAt())
	    return (Leaf) Array.get(array, cursor);
	return null;
    }

    /**
     * Determines if another leaf object exists in the array.
     *
     * @return true if another object exists, false if not
     */
    public boolean hasNext() {
	if (dimensions.length == 1 && isNodeAt() && dimensions[0] > cursor + 1)
	    return true;
	return false;
    }

    /**
     * Moves the cursor one forward and returns a leaf reference.
     *
     * @return the next Leaf object or null if none
     */
    public Leaf next() {
	if (dimensions.length == 1 && isNodeAt())
	    return (Leaf) Array.get(array, ++cursor);
	return null;
    }

    /**
     * Determines if another leaf object exists before current in the array.
     *
     * @return true if another object exists, false if not
     */
    public boolean hasPrevious() {
	if (dimensions.length == 1 && isNodeAt() && cursor > 0)
	    return true;
	return false;
    }

    /**
     * Moves the cursor one backward and returns a leaf reference.
     *
     * @return the previous Leaf object or null if none
     */
    public Leaf previous() {
	if (dimensions.length == 1 && isNodeAt())
	    return (Leaf) Array.get(array, --cursor);
	return null;
    }

    /**
     * Provides the cursor position in the array.
     * 
     * @return an int value of the one-based index or -1 if invalid.
     */
    public int getIndex() {
	if (dimensions.length == 1 && isNodeAt())
	    return cursor + 1;
	return -1;
    }

    /**
     * Indicates whether the cursor is currently at a Leaf node.
     */
    public boolean isCurrentNode() {
	if (dimensions.length == 1 && isNodeAt()) return true;
	return false;
    }

    /**
     * Determines if the element at the cursor is a Leaf.
     *
     * @return true if the element is a Leaf
     */
    private boolean isNodeAt() {
	boolean ok = false;
	try {
	    Object element = Array.get(array, cursor);
	    ok = element instanceof Leaf;
	} catch (Exception ignore) {}
	return ok;
    }
}
