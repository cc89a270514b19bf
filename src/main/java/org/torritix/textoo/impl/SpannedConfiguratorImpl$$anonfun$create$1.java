/*
 * Wraps one Spanned in a zero-argument function whose apply returns that same stored instance on
 * every call.
 */
package org.torritix.textoo.impl;

import android.text.Spanned;

import scala.Serializable;
import scala.runtime.AbstractFunction0;

public final class SpannedConfiguratorImpl$$anonfun$create$1 extends AbstractFunction0<Spanned>
    implements Serializable
{

  @Override
  public final Spanned apply()
  {
    return spanned;
  }

  public final Spanned spanned;
  public static final long serialVersionUID = 0L;

  /**
   * Keeps the reference exactly as given, so a null argument makes apply return null.
   */
  public SpannedConfiguratorImpl$$anonfun$create$1(Spanned spanned)
  {
    this.spanned = spanned;
  }
}
