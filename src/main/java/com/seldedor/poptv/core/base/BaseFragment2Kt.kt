package com.seldedor.poptv.core.base
