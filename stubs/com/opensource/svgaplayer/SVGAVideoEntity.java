// Stand-in for SVGAPlayer SVGAVideoEntity: a parsed animation; the stand-in parser never makes one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
