// Stand-in for the Baidu map SDK's overlay base class: something drawn over the map.
package com.baidu.mapapi.map;

public class Overlay {
}
