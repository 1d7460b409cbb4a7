/*
 * Mutable record of a named series' count, sum, minimum, maximum and weight; all numbers start at
 * zero, weight by Java default.
 */
package com.hp.ui;

public class Measurement
{
  public String name;
  public long count;
  public double sum;
  public double minimum;
  public double maximum;
  public double weight;

  public Measurement(String name)
    {
      this.name = name;

      this.count = 0L;
      this.sum = 0.0D;
      this.minimum = 0.0D;
      this.maximum = 0.0D;
    }
}
