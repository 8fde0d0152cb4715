/*
 * Debian's libJMagick.so (libjmagick6-jni) was built against older ImageMagick headers than the
 * libMagickCore it loads: it allocates ImageInfo and DrawInfo smaller than the library fills
 * them, and the heap breaks at the first ImageMagick call. Preloaded (LD_PRELOAD) for the tests
 * and the run, this pads JMagick's allocations. scripts/project.sh builds it into target/.
 */
#include <stddef.h>

extern void *AcquireMagickMemory(size_t);

void *AcquireMemory(size_t n)
{
	return AcquireMagickMemory(n + 4096);
}
