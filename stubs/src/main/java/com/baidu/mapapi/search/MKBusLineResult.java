// Stand-in for the Baidu search SDK's MKBusLineResult: only a type in the listener's signature, never produced.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
