// Stand-in for ConvenientBanner 2.0.x (not served by any registry here): com.bigkoo.convenientbanner.holder.CBViewHolderCreator.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
