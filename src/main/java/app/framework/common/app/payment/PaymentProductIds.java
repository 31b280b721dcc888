/*
 * Holds two fixed-size lists of product id strings, six with the coins prefix and two with the
 * card prefix, built once at class load; Arrays.asList lists reject add and remove.
 */
package app.framework.common.app.payment;

import java.util.List;

import java.util.Arrays;

public abstract class PaymentProductIds {
   public static final List coinProductIds;
   public static final List cardProductIds;

   static {
      coinProductIds = Arrays.asList(new String[]{"coins.novelcat.50", "coins.novelcat.3", "coins.novelcat.10", "coins.novelcat.20", "coins.novelcat.5", "coins.novelcat.30"});
      cardProductIds = Arrays.asList(new String[]{"card.novelcat.20", "card.novelcat.10"});
   }
}
