package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class FliterItem implements Serializable {
}
