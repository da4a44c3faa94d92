// Stand-in for Yodo1 MAS's init result type (not served); the app only names it.
// No real ad is shown.
package com.yodo1.mas;

public class Yodo1MasSdkConfiguration {
}
