/*
 * Picks one ShareOperator on first use and keeps it for the life of the process. The lazy delegate
 * runs OperatorFactory once. The factory looks up two implementation classes by name through
 * reflection, reading each one's static INSTANCE field, and falls back to ShareOperator.NoOp when
 * neither can be loaded.
 */
package share.loader

import share.core.ShareOperator

/**
 * 操作器双重检查单例holder.
 */
internal class OperatorHolder private constructor(val operator: ShareOperator) {
    companion object {
        val empty: OperatorHolder? = null
        
        private val lazyInstance by lazy {
            OperatorFactory()()
        }

        val instance get() = lazyInstance
    }

    /**
     * 提供最合适的[ShareOperator]实例.
     *
     * 优先级 mob > sourceRaw > noop
     */
    private class OperatorFactory : () -> OperatorHolder {

        /**
         * Any Throwable, whether a missing class, a missing field or a failed cast, moves on to
         * the next candidate. The factory therefore ends with NoOp instead of throwing.
         */
        override fun invoke(): OperatorHolder {
            var operator: ShareOperator = try {
                // mob
                Class.forName("cn.belnorex.share.mob.MobShareOperatorImpl")
                    .let {
                        it.getDeclaredField("INSTANCE")
                            .run {
                                get(null)
                            } as ShareOperator
                    }
            } catch (e: Throwable) {
                try {
                    // sourceRaw
                    Class.forName("cn.belnorex.share.sourceraw.SourceRawShareOperatorImpl")
                        .let {
                            it.getDeclaredField("INSTANCE")
                                .run {
                                    get(null)
                                } as ShareOperator
                        }
                } catch (e: Throwable) {
                    // no operator
                    ShareOperator.NoOp
                }
            }

            return OperatorHolder(operator)
        }

    }
}
