/*
 * Static helpers built on JMagick that read image files, stamp a text annotation and a mark image
 * onto one, and write proportionally reduced copies. Scaling runs from getImgInfo reading the
 * source's dimensions into an ImgInfo, through Coordinate.zoomOut computing a size that fits the
 * requested bounds, to realScale, which reads the source again and writes the scaled image. The
 * methods that read or write images catch MagickException and only log a warning. On failure,
 * callers therefore see only a zero-valued ImgInfo or no target file. The native JMagick library
 * must be loadable before any of these calls work.
 */
package com.sellano.util;

import magick.DrawInfo;
import magick.ImageInfo;
import magick.MagickException;
import magick.MagickImage;
import magick.PixelPacket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 图象处理类.
 * 
 * 不能在没有jmagick.dll或libjmagick.so的情况下使用
 * 
 */
public class ImageMagick {
    /**
     * Shared logger that every catch block uses to report image failures as warnings.
     */
    private static Log log = LogFactory.getLog(ImageMagick.class);

    /**
     * 图片水印。
     * @param sourceFile 待处理图片路径
     * @param markFile 水印文件路径
     * @param targetFile 生成图片路径
     **/
    public static void watermark(String sourceFile, String markFile, String targetFile) {
        try {
            // This ImageInfo is reused at the final write, while the file name set on the image
            // decides where the output goes.
            ImageInfo sourceImageInfo = new ImageInfo(sourceFile);
            ImageInfo markImageInfo = new ImageInfo(markFile);
            DrawInfo markDrawInfo = new DrawInfo(markImageInfo);
            markDrawInfo.setOpacity(50); // transparency of the text
            markDrawInfo.setFont("fixed");
            // A MagickImage read from the mark file becomes the tile pattern used when the
            // annotation text is drawn.
            markDrawInfo.setTile(new MagickImage(markImageInfo));
            markDrawInfo.setFill(PixelPacket.queryColorDatabase("green"));
            markDrawInfo.setText("http://www.watermark.example");
            markDrawInfo.setGravity(8); // 设置水印位置
            markDrawInfo.setGeometry("+30+30");
            MagickImage sourceImage = new MagickImage(sourceImageInfo);
            MagickImage markImage = new MagickImage(markImageInfo);
            // The text annotation is drawn first and the mark image is composited afterwards, so
            // wherever they overlap the mark image sits on top of the text.
            sourceImage.annotateImage(markDrawInfo);
            // composite operator 5, mark placed at offset (10, 10)
            sourceImage.compositeImage(5, markImage, 10, 10);
            // writeImage takes its destination from this name, which points the output at
            // targetFile rather than the source path.
            sourceImage.setFileName(targetFile);
            sourceImage.writeImage(sourceImageInfo);
        } catch (MagickException e) {
            log.warn("watermark image error!" + e);
        }
    }

    /**
     * 图片等比例缩小.
     * 在原图片基础上等比例缩小。不大于指定尺寸
     * @param sourcePath 源地址。(/image/yourpicture.jpg)
     * @param targetPath 生成文件路径
     * @param width 最大宽度
     * @param height 最大高度
     * 
     */
    public static void scale(String sourcePath, String targetPath, int width, int height) {
        // If reading fails, ii stays 0x0, zoomOut returns 0x0 and realScale takes its
        // keep-original-size branch.
        ImgInfo ii = getImgInfo(sourcePath);
        Coordinate coordinate = ii.getCoordinate();
        //计算
        coordinate = coordinate.zoomOut(width, height);
        realScale(sourcePath, targetPath, coordinate);
    }

    /**
     * 
     * 按照指定的长宽,生成缩略图.
     * 调用此方法后，图片会生成指定的长宽后，生成缩略图。
     * 注意：可能会改变图片比例
     * @param sourcePath 源图片路径
     * @param targetPath 生成文件路径
     * @param width 生成新图片宽度
     * @param height 生成新图片高度
     * 
     */
    private static void realScale(String sourcePath, String targetPath, int width, int height) {
        try {
            ImageInfo imageInfo = new ImageInfo(sourcePath);
            MagickImage image = new MagickImage(imageInfo);
            MagickImage scaleImg = null;
            //生成缩图
            if (width != 0 && height != 0)
                scaleImg = image.scaleImage(width, height);
            else
                // 按原图大小
                scaleImg = image.scaleImage(image.getDimension().width, image.getDimension().height);
            scaleImg.setFileName(targetPath);
            // The write uses the source's ImageInfo together with the file name set just above.
            scaleImg.writeImage(imageInfo);
        } catch (MagickException e) {
            log.warn("scale image error!" + e);
        }
    }

    /**
     * 按照坐标生成缩放图片
     * @param sourcePath
     * @param targetPath
     * @param coordinate
     */
    private static void realScale(String sourcePath, String targetPath, Coordinate coordinate) {
        // Unpacks the computed size into the width/height overload, which does the actual reading
        // and writing.
        realScale(sourcePath, targetPath, coordinate.getWidth(), coordinate.getHeight());
    }

    /**
     * 获取图片尺寸及大小信息
     * @param path
     * @return 图片的高、宽和大小
     */
    public static ImgInfo getImgInfo(String path) {
        // The fields start at zero, so if reading fails the returned object reports zero height,
        // width and size.
        ImgInfo imgInfo = new ImgInfo();
        try {
            ImageInfo imageInfo = new ImageInfo(path);
            MagickImage image = new MagickImage(imageInfo);
            imgInfo.setHeight(image.getDimension().height);
            imgInfo.setWidth(image.getDimension().width);
            imgInfo.setSize(image.sizeBlob());
        } catch (MagickException e) {
            log.warn("get the imginfo error: " + e);
        }
        return imgInfo;
    }

    public static class ImgInfo {
        /**
         * All three values stay zero until the setters fill them in.
         */
        private int height = 0, width = 0, size = 0;

        /**
         * Builds a fresh Coordinate on each call, so zoomOut on it never changes this ImgInfo.
         */
        public Coordinate getCoordinate() {
            return new Coordinate(width, height);
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("height=").append(this.height).append(",weidth=").append(this.width).append("\n")
                .append("size=").append(this.size);
            return sb.toString();
        }
    }

    public static class Coordinate {
        public int width, height;

        /**
         * Without arguments the size defaults to 50x50.
         */
        public Coordinate() {
            this.width = 50;
            this.height = 50;
        }

        public Coordinate(int width, int height) {
            super();
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * 等比缩小。不大于指定区间则保持原尺寸
         * @return
         */
        public Coordinate zoomOut(int width, int height) {
            Coordinate coordinate = new Coordinate(this.width, this.height);
            // Only shrinks: if both dimensions are within bounds, an unchanged copy is returned
            // and nothing is ever enlarged.
            if (this.width > width || this.height > height) {
                // A zero bound skips the calculation, so the original size is returned even if it
                // exceeds the other bound.
                if ((width == 0 || height == 0)) {
                    //默认不作处理
                } else {
                    //计算比率
                    double whRatio = (double) this.width / (double) width;
                    double hhRatio = (double) this.height / (double) height;
                    // The larger ratio belongs to the tighter bound, so both dimensions fit after
                    // dividing. Example: 1000x300 into 400x400 gives ratios 2.5 and 0.75 and
                    // yields 400x120. The int cast truncates any fraction.
                    double ratio = (whRatio > hhRatio) ? whRatio : hhRatio;
                    coordinate.setWidth((int) ((double) this.width / ratio));
                    coordinate.setHeight((int) ((double) this.height / ratio));
                }
            }
            return coordinate;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("height=").append(this.height).append(",weidth=").append(this.width);
            return sb.toString();
        }
    }

    /**
     * Runs watermark once on fixed local paths, for manual checking.
     */
    public static void main(String[] args) {
        String sourcePath = "d:\\jmagick/456.jpg";
        String waterPath = "D:\\jmagick\\logo.gif";
        ImageMagick.watermark(sourcePath, waterPath, "d:/jmagick/wm.jpg");

    }
}
