package com.zenvetia.xdpark.model.calender;

import java.io.Serializable;

public class CalenderChild implements Serializable {
}
