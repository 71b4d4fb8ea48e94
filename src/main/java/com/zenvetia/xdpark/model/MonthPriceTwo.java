package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class MonthPriceTwo implements Serializable {
}
